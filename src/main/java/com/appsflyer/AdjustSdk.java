/*
 * Keeps the token from init. On each resume or pause it logs adjust_session_start or
 * adjust_session_end through Events, with the token as app_token.
 */
package com.appsflyer;

import android.app.Application;
import android.text.TextUtils;

import com.appsflyer.events.Events;

import java.util.HashMap;
import java.util.Map;

/**
 * 归因: 以应用的token记录会话的开始与结束
 */
public class AdjustSdk {

    private static String appToken;

    public static void init(Application application, String token) {
        appToken = token;
    }

    public static void onResume() {
        logSession("adjust_session_start");
    }

    public static void onPause() {
        logSession("adjust_session_end");
    }

    private static void logSession(String name) {
        // While the token is null or empty, no session events are logged.
        if (TextUtils.isEmpty(appToken)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("app_token", appToken);
        Events.log(name, params);
    }
}
