/*
 * A single banner. init needs a unit id from setUnitId. It recycles any previous banner, builds a
 * new wrapper for the activity, places it in the container when one is given, and starts loading.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.anythink.ATBannerViewWrapper;

import app.util.AppUtils;

public class AppsFlyerBanner {
    private static final AppsFlyerBanner INSTANCE = new AppsFlyerBanner();
    private static final int HEIGHT_DP = 50;

    private String unitId;
    private ATBannerViewWrapper wrapper;

    public static AppsFlyerBanner getInstance() {
        return INSTANCE;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    // 横幅放入容器(若有)并加载
    void init(Activity activity, FrameLayout container) {
        // With no unit id, whatever wrapper already exists stays, which is null on first use.
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        if (wrapper != null) {
            // The old banner is recycled before being replaced, so an init for a new activity does
            // not leave the previous one live.
            wrapper.recycle();
        }
        wrapper = new ATBannerViewWrapper(unitId, activity);
        if (container != null) {
            // Full width, with 50 dp converted to pixels for this activity's screen density.
            wrapper.addView(container, FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(activity, HEIGHT_DP));
        }
        wrapper.loadAd();
    }

    public ATBannerViewWrapper getWrapper() {
        return wrapper;
    }
}
