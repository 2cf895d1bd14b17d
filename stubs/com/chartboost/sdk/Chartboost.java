package com.chartboost.sdk;

/** Stand-in for an ad network's SDK: only its version call, answering the stand-in's own version. */
public class Chartboost {

    public static String getSDKVersion() {
        return "stand-in";
    }
}
