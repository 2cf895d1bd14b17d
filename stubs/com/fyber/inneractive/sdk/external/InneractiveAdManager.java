package com.fyber.inneractive.sdk.external;

/** Stand-in for an ad network's SDK: only its version call, answering the stand-in's own version. */
public class InneractiveAdManager {

    public static String getVersion() {
        return "stand-in";
    }
}
