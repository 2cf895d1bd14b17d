/*
 * Keeps process-wide Android helpers: the application Context set by init, a Handler on the main
 * looper, and ad event logging through Events.
 */
package support;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.appsflyer.events.Events;

import java.util.HashMap;
import java.util.Map;

public class AppContextHolder {

    private static Context context;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Keeps the application context; getContext returns null until this runs.
     */
    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    // 广告展示/点击统计
    public static void trackEvent(String action, String adType, MaxAd ad) {
        // The event name is "ad_" plus action, so "impression" logs "ad_impression". ad must be
        // non-null, since its unit id and network are read.
        Map<String, Object> params = new HashMap<>();
        params.put("ad_type", adType);
        params.put("unit_id", ad.getAdUnitId());
        params.put("network", ad.getNetworkName());
        Events.log("ad_" + action, params);
    }
}
