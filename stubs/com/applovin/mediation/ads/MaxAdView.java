package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

/**
 * Stand-in for AppLovin MAX's banner view: a plain grey strip, never a real ad.
 * A load reports loaded, then displayed; a click on the view reports a click; once destroyed it reports nothing.
 */
public class MaxAdView extends FrameLayout {

    private final MaxAd ad;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        ad = new MaxAd(adUnitId);
        setBackgroundColor(Color.GRAY);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(ad);
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(ad);
            listener.onAdDisplayed(ad);
        }
    }

    public void destroy() {
        listener = null;
    }
}
