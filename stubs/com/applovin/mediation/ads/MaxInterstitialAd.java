package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

/** Stand-in for AppLovin MAX's interstitial ad. */
public class MaxInterstitialAd extends MaxFullscreenAd<MaxAdListener> {

    /**
     * Ignores the activity, unlike AppLovin's.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }
}
