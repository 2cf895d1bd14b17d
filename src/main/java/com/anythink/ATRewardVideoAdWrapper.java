/*
 * Keeps one rewarded-ad wrapper per unit id and forwards the callbacks of the underlying MAX
 * rewarded ad to a single replaceable listener, adding impression and click tracking tagged as
 * video. getInstance caches wrappers in a static map, so repeated requests for the same unit id
 * share one ad and one listener slot. Callers load the ad, wait for onAdLoaded or isReady, show
 * it, and receive the reward through onUserRewarded.
 */
package com.anythink;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;
import java.util.Map;

import support.AppContextHolder;

public class ATRewardVideoAdWrapper {

    private MaxRewardedAd videoAd;

    private MaxRewardedAdListener mListener;

    /**
     * Keyed by unit id. Entries are never removed, so a wrapper, and the Activity its ad was
     * created with, stay referenced as long as the class is loaded.
     */
    private static final Map<String, ATRewardVideoAdWrapper> instances;

    static {
        instances = new HashMap<>();
    }

    /**
     * Looks up first, then inserts. A first call with "abc" creates and stores a wrapper. A second
     * call with "abc" returns that same wrapper, even when a different Activity is passed, so the
     * later Activity is ignored.
     */
    public static ATRewardVideoAdWrapper getInstance(String unitId, Activity activity) {
        ATRewardVideoAdWrapper instance = instances.get(unitId);
        if (instance != null) {
            return instance;
        }
        instance = new ATRewardVideoAdWrapper(unitId, activity);
        instances.put(unitId, instance);
        return instance;
    }


    /**
     * Private, so wrappers come only from getInstance and the one-wrapper-per-unit-id rule holds.
     */
    private ATRewardVideoAdWrapper(String unitId, Activity activity) {
        videoAd =
                MaxRewardedAd.getInstance(unitId, activity);
        // Set once per wrapper. Because wrappers are cached by unit id, this forwarder is
        // registered once per unit id.
        videoAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                if (mListener != null) {
                    mListener.onRewardedVideoStarted(ad);
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                if (mListener != null) {
                    mListener.onRewardedVideoCompleted(ad);
                }

            }

            // The reward object is passed through unchanged. No tracking is done for rewards here.
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (mListener != null) {
                    mListener.onUserRewarded(ad, reward);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                if (mListener != null) {
                    mListener.onAdLoadFailed(s, maxError);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdDisplayed(ad);
                }
                // Tracked after forwarding, with "video" as the ad type for rewarded ads.
                AppContextHolder.trackEvent("impression", "video", ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdHidden(ad);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdClicked(ad);
                }
                AppContextHolder.trackEvent("click", "video", ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                if (mListener != null) {
                    mListener.onAdDisplayFailed(ad, maxError);
                }
            }
        });
    }

    /**
     * Replaces the previous listener. Since the wrapper is shared, the last caller to set a
     * listener receives every event for that unit id.
     */
    public void setListener(MaxRewardedAdListener listener) {
        mListener = listener;
    }


    /**
     * Callers should check this before showAd, for example after onAdLoaded has fired.
     */
    public boolean isReady() {
        return videoAd.isReady();
    }


    public void showAd() {
        videoAd.showAd();
    }

    public void showAd(String placement) {
        videoAd.showAd(placement);
    }

    public void loadAd() {
        videoAd.loadAd();
    }


}
