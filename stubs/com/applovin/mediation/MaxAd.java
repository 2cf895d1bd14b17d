package com.applovin.mediation;

/** Stand-in for AppLovin MAX: the ad that a callback is about. */
public class MaxAd {

    private final String adUnitId;
    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return "stand-in";
    }
}
