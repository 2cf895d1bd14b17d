/*
 * Wraps a MAX interstitial ad so the caller can swap listeners freely, while impressions and
 * clicks are reported through tracking. The constructor registers one forwarding listener with the
 * ad. Each callback reads mListener when it fires, so setListener may come before or after loadAd.
 * Typical use is loadAd, then waiting for onAdLoaded or polling isReady, then showAd.
 */
package com.anythink;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import support.AppContextHolder;

public class ATInterstitialWrapper {

    private MaxInterstitialAd interstitialAd;

    /**
     * Stays null until setListener is called. While it is null, forwarding is skipped, but
     * tracking in onAdDisplayed and onAdClicked still runs.
     */
    private MaxAdListener mListener;

    public ATInterstitialWrapper(String unitId, Activity activity) {
        interstitialAd =
                new MaxInterstitialAd(unitId, activity);
        interstitialAd.setListener(new MaxAdListener() {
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
                // The impression is tracked after the caller is notified and is tagged as
                // interstitial.
                AppContextHolder.trackEvent("impression", "interstitial", ad);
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
                AppContextHolder.trackEvent("click", "interstitial", ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                if (mListener != null) {
                    mListener.onAdDisplayFailed(ad, maxError);
                }
            }
        });
    }

    public boolean isReady() {
        return interstitialAd.isReady();
    }

    public void loadAd() {
        interstitialAd.loadAd();
    }


    /**
     * Check isReady before calling. The overload below also passes a placement name with the show
     * call.
     */
    public void showAd() {
        interstitialAd.showAd();
    }

    public void showAd(String placement) {
        interstitialAd.showAd(placement);
    }

    /**
     * Replaces any earlier listener rather than adding a second one.
     */
    public void setListener(MaxAdListener listener) {
        this.mListener = listener;

    }
}
