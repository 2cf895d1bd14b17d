package com.applovin.sdk;

import android.content.Context;

/** Stand-in for AppLovin's SDK: it keeps what it is told and shows nothing. */
public class AppLovinSdk {

    public static final String VERSION = "stand-in";

    private static final AppLovinSdk instance = new AppLovinSdk();

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;
    private String userIdentifier;
    private int mediationDebuggerShown;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    /**
     * Only counts calls here, exposed by getMediationDebuggerShown; AppLovin's SDK opens its
     * debugger screen instead.
     */
    public void showMediationDebugger() {
        mediationDebuggerShown++;
    }

    public int getMediationDebuggerShown() {
        return mediationDebuggerShown;
    }
}
