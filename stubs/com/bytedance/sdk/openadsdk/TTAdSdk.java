package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad network's SDK: only its version call, answering the stand-in's own version. */
public class TTAdSdk {

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
