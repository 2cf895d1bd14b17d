package com.appsflyer.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appsflyer.MediationSdk;

/**
 * Starts the ad SDK for the game's activity and readies the three ad units.
 */
public class AppsFlyerAds {
    private static final AppsFlyerAds INSTANCE = new AppsFlyerAds();

    public static AppsFlyerAds getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, ViewGroup container) {
        MediationSdk.initSdk(activity);
        AppsFlyerRewarded.getInstance().init(activity);
        AppsFlyerInterstitial.getInstance().init(activity);
        AppsFlyerBanner.getInstance().init(activity, container instanceof FrameLayout ? (FrameLayout) container : null);
    }
}
