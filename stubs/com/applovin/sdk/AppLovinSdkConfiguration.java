package com.applovin.sdk;

/** Stand-in for AppLovin's SDK configuration, handed over on initialisation. */
public class AppLovinSdkConfiguration {
}
