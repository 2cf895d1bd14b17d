/*
 * init compares the app's version code with the last one stored in preferences. When they differ
 * it stores the new code and logs publish_install if nothing was stored, or publish_update
 * otherwise. onResume stamps the elapsed-realtime clock, and onPause adds the whole seconds since
 * that stamp to a running total kept in preferences.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.util.Log;

import com.appsflyer.events.Events;
import com.appsflyer.publish.AppInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 发行统计: 安装/更新后的首次启动, 以及累计游戏时长(秒)
 */
public class PublishSdk {

    private static final String TAG = "appsflyer_PublishSdk";
    static final String KEY_VERSION_CODE = "version_code";
    static final String KEY_PLAY_SECONDS = "play_seconds";

    private static Application app;
    /**
     * 0 means no resume is pending.
     */
    private static long resumedAt = 0;

    public static void init(Application application, String appKey) {
        app = application;
        int versionCode = AppInfoUtil.getVersionCode(application);
        int lastVersionCode = AppInfoUtil.getPrefInt(application, KEY_VERSION_CODE, 0);
        // Equal codes log nothing. Example: stored 0 and current 12 gives publish_install; stored
        // 12 and current 13 gives publish_update.
        if (versionCode != lastVersionCode) {
            AppInfoUtil.setPrefInt(application, KEY_VERSION_CODE, versionCode);
            Map<String, Object> params = new HashMap<>();
            params.put("app_key", appKey);
            params.put("version_code", versionCode);
            params.put("previous_version_code", lastVersionCode);
            Events.log(lastVersionCode == 0 ? "publish_install" : "publish_update", params);
        }
        if (AppInfoUtil.isDebuggable(application)) {
            Log.v(TAG, "version_code: " + versionCode);
        }
    }

    public static void onResume(Activity activity) {
        // elapsedRealtime is monotonic, so changing the wall clock does not distort the play time.
        resumedAt = SystemClock.elapsedRealtime();
    }

    public static void onPause(Activity activity) {
        // Counts nothing before init or without a prior onResume.
        if (app == null || resumedAt == 0) {
            return;
        }
        // Integer division truncates, so 2,999 ms adds 2 seconds and the rest of each session is
        // lost.
        int seconds = (int) ((SystemClock.elapsedRealtime() - resumedAt) / 1000);
        // The reset stops a second onPause from counting the same time again.
        resumedAt = 0;
        AppInfoUtil.setPrefInt(app, KEY_PLAY_SECONDS, AppInfoUtil.getPrefInt(app, KEY_PLAY_SECONDS, 0) + seconds);
    }
}
