package com.appsflyer;

/**
 * The game server addresses (such as ws://host:port/), tried by HostSelector.
 * A setting: the embedding app fills it before GameSdk.init; empty by default.
 */
public class HostConstants {

    public static String[] HOSTS = new String[0];
}
