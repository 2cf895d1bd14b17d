package com.applovin.sdk;

/** Stand-in for AppLovin's SDK settings. */
public class AppLovinSdkSettings {

    private boolean verboseLogging;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
