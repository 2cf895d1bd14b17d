/*
 * A single interstitial. After setUnitId, init builds a wrapper for the activity and starts
 * loading. isReady stays false until such a wrapper exists and reports that it is ready.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.ATInterstitialWrapper;

public class AppsFlyerInterstitial {
    private static final AppsFlyerInterstitial INSTANCE = new AppsFlyerInterstitial();

    private String unitId;
    private ATInterstitialWrapper wrapper;

    public static AppsFlyerInterstitial getInstance() {
        return INSTANCE;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    void init(Activity activity) {
        // An empty id leaves any earlier wrapper in place.
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        // Each init makes a new wrapper bound to the given activity and replaces the stored one.
        wrapper = new ATInterstitialWrapper(unitId, activity);
        wrapper.loadAd();
    }

    public boolean isReady() {
        return wrapper != null && wrapper.isReady();
    }
}
