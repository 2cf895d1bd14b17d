package com.tapjoy;

/** Stand-in for an ad network's SDK: only its version call, answering the stand-in's own version. */
public class Tapjoy {

    public static String getVersion() {
        return "stand-in";
    }
}
