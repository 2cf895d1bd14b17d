/*
 * Reads facts about the running app package (debuggable flag, version code, package info) and
 * stores integer settings in a private preferences file named after the package. All preference
 * access goes through one SharedPreferences instance that is created lazily and cached in a static
 * field, so the first Context passed in decides which file every later call uses.
 */
package com.appsflyer.publish;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppInfoUtil {

    private static SharedPreferences prefs;

    /**
     * A null context is ignored, and commit() writes synchronously, blocking until the value is
     * persisted.
     */
    public static void setPrefInt(Context context, String key, int value){
        if(context == null){
            return;
        }
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static boolean isDebuggable(Context context){
        return (0 != (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) );
    }

    /**
     * On API 28 and above the long version code is read. Integer.parseInt throws
     * NumberFormatException when that long value is outside int range.
     */
    public static int getVersionCode(Context context){
        String version;
        PackageInfo pi = AppInfoUtil.getPackageInfo(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            version = String.valueOf(pi.getLongVersionCode());
        } else {
            version = String.valueOf(pi.versionCode);
        }
        return Integer.parseInt(version);
    }

    public static int getPrefInt(Context context, String key, int def){
        if(context == null){
            return def;
        }
        return getPrefs(context).getInt(key, def);
    }

    /**
     * Returns null when the package manager cannot resolve the app's own package name; the
     * exception is only printed.
     */
    public static PackageInfo getPackageInfo(Context context)
    {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Synchronized so that concurrent first calls create and cache a single instance.
     */
    private static synchronized SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName() + ".android_publish",
                    Context.MODE_PRIVATE);
        }
        return prefs;
    }

}
