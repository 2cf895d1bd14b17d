/*
 * Static holder for the application context set by init, plus public flags that other classes
 * read. getContext returns null until init has run.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;

public class SdkBootstrap {

    public static boolean initialized = false;

    // 游戏是否在前台: 界面恢复时为true, 暂停时为false
    public static boolean inForeground = false;

    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
        initialized = true;
    }

    public static Context getContext() {
        return context;
    }
}
