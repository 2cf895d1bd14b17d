/*
 * Reads facts about the running app and device from the Android framework: the APK's zip comment,
 * the OS release, the default locale's language, and version data from PackageManager.
 * getVersionName and getVersionCode both go through getPackageInfo, which returns null when the
 * lookup fails, so those callers would then throw NullPointerException. getPackageName checks
 * isDebug first and returns a decoded constant for debuggable builds instead of the real package
 * name.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

public class AppInfoUtils {

    /**
     * Opens the installed APK at the package code path as a zip archive and returns its archive
     * comment; below KitKat, or when opening or reading fails, it falls through to a decoded
     * constant.
     */
    public static String getApkComment(Context context) {
        File apk = new File(context.getPackageCodePath());
        try {
            // ZipFile.getComment is only available from API 19, hence the KitKat guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ZipFile zipFile = new ZipFile(apk);
                String comment = zipFile.getComment();
                zipFile.close();
                return comment;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strings.StringDecoder.decode(new byte[]{}, "");
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * On P and later the long version code is turned into text and parsed back as an int, so a
     * value above Integer.MAX_VALUE such as 4294967297 makes parseInt throw NumberFormatException;
     * older releases read the int field directly.
     */
    public static int getVersionCode(Context context) {
        int versionCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = Integer.parseInt((String.valueOf(getPackageInfo(context).getLongVersionCode())));
        } else {
            versionCode = Integer.parseInt((String.valueOf(getPackageInfo(context).versionCode)));
        }
        return versionCode;
    }

    public static String getPackageName(Context context) {
        if (isDebug(context)) {
            return strings.StringDecoder.decode(new byte[]{}, "");
        }
        return context.getPackageName();
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags 0 asks for the basic package info only, which is enough for the version
            // fields.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the manifest flags, e.g. flags 0x3 & 0x2 is non-zero, so
     * the app counts as debuggable.
     */
    public static boolean isDebug(Context context) {
        return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
