package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad network's ad manager: only its version call. */
public class TTAdManager {

    public String getSDKVersion() {
        return "stand-in";
    }
}
