/*
 * Holds one message text, decoded once when the class loads.
 */
package com.appsflyer.socket;

import strings.StringDecoder;

public class SocketConstants {

    public static final String reloginMustDelayMessage = StringDecoder.decode(new byte[]{}, "");

}
