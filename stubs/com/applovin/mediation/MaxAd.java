package com.applovin.mediation;

/** Stand-in for AppLovin MAX: the ad that a callback is about. */
public class MaxAd {

    private final String adUnitId;
    private final String format;

    public MaxAd(String adUnitId, String format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getFormat() {
        return format;
    }

    public String getNetworkName() {
        return "stand-in";
    }
}
