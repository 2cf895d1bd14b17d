/*
 * Writes one info line per event under the tag appsflyer_Events, but only after init has stored a
 * context. When setLogDebug(true) is set, the params map's text follows the name.
 */
package com.appsflyer.events;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * 数据统计: 初始化后每个事件记一行日志, 调试时带上参数
 */
public class Events {

    private static final String TAG = "appsflyer_Events";

    private static Context context;
    private static boolean logDebug = false;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setLogDebug(boolean debug) {
        logDebug = debug;
    }

    public static void log(String name, Map<String, Object> params) {
        // Events logged before init are dropped, not queued.
        if (context == null) {
            return;
        }
        Log.i(TAG, logDebug ? name + " " + params : name);
    }
}
