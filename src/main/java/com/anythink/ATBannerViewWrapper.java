/*
 * Wraps a MAX banner ad view so callers receive its events through a replaceable listener, while
 * the wrapper itself reports impressions and clicks. The constructor builds the view and installs
 * one fixed internal listener that forwards every callback to whatever listener is set at that
 * moment, so setListener works before or after construction without registering anything with the
 * ad view again. The expected order is construct, setListener, addView into a container, loadAd,
 * and finally recycle to detach and destroy the view.
 */
package com.anythink;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import support.AppContextHolder;

public class ATBannerViewWrapper {

    /**
     * The caller's listener. While it is null, callbacks are dropped, but the tracking on display
     * and click still runs.
     */
    private MaxAdViewAdListener mListener;

    private MaxAdView mBannerView = null;

    public ATBannerViewWrapper(String unitId, Activity activity) {
        mBannerView = new MaxAdView(unitId, activity);
        // Registered once. Each callback reads mListener when it fires, so a later setListener
        // applies to every event that follows.
        mBannerView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdExpanded(ad);
                }
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                if (mListener != null) {
                    mListener.onAdCollapsed(ad);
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
                // Tracking runs after forwarding and whether or not a caller listener is set.
                AppContextHolder.trackEvent("impression", "banner", ad);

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
                AppContextHolder.trackEvent("click", "banner", ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                if (mListener != null) {
                    mListener.onAdDisplayFailed(ad, maxError);
                }
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        mListener = listener;
    }


    /**
     * The width and height become FrameLayout.LayoutParams, so they may be pixel sizes or
     * constants such as MATCH_PARENT. A view that already has a parent makes ViewGroup.addView
     * throw, so detach it first.
     */
    public void addView(FrameLayout container, int width, int height) {
        container.addView(mBannerView, new FrameLayout.LayoutParams(width, height));
    }

    public void loadAd() {
        if (mBannerView != null) {
            mBannerView.loadAd();
        }
    }

    public ViewParent getParent() {
        return mBannerView.getParent();
    }

    public View getView() {
        return mBannerView;
    }

    /**
     * The view is removed from its parent before it is destroyed, so the container never keeps a
     * destroyed view. Any exception from either step is swallowed and does not reach the caller.
     */
    public void recycle() {
        if (mBannerView != null) {
            try {
                if (mBannerView.getParent() != null) {
                    ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                }
                mBannerView.destroy();
            } catch (Exception e) {

            }
        }
    }

    public void clean() {
    }
}
