package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for what AppLovin MAX's interstitial and rewarded ads share: never a real ad.
 * A load reports loaded; a show reports displayed, then hidden; click() stands for the user's tap.
 */
abstract class MaxFullscreenAd<L extends MaxAdListener> {

    protected final MaxAd ad;
    protected L listener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId) {
        ad = new MaxAd(adUnitId);
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        ready = true;
        if (listener != null) listener.onAdLoaded(ad);
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        if (listener == null) return;
        if (!ready) {
            listener.onAdDisplayFailed(ad, new MaxError("not loaded"));
            return;
        }
        ready = false;
        listener.onAdDisplayed(ad);
        onShown();
        listener.onAdHidden(ad);
    }

    protected void onShown() {
    }

    public void click() {
        if (listener != null) listener.onAdClicked(ad);
    }
}
