package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for AppLovin MAX's rewarded ad: one per unit id; a show also rewards the user. */
public class MaxRewardedAd extends MaxFullscreenAd<MaxRewardedAdListener> {

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    /**
     * The activity is ignored here, while AppLovin's getInstance uses it; instances are shared per
     * unit id, as in AppLovin.
     */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd instance = instances.get(adUnitId);
        if (instance == null) {
            instance = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, instance);
        }
        return instance;
    }

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    @Override
    protected void onShown() {
        listener.onRewardedVideoStarted(ad);
        listener.onRewardedVideoCompleted(ad);
        listener.onUserRewarded(ad, new MaxReward());
    }
}
