/*
 * Builds a device-and-app packet whose payload is filled once, in the constructor, by
 * AppInfoUtils. Package name, version name, version code and APK comment are read through the
 * given Context, while system version and language need no Context. No field is set after
 * construction.
 */
package model;

import android.content.Context;

import app.util.AppInfoUtils;
import protocol.Packet;

/**
 * 登录包: 设备与应用信息
 */
public class DeviceInfo extends Packet<DeviceInfo.Data> {

    public static class Data {
        @annotation.Doc("")
        public String packageName;
        @annotation.Doc("")
        public String versionName;
        @annotation.Doc("")
        public int versionCode;
        @annotation.Doc("")
        public String systemVersion;
        @annotation.Doc("")
        public String language;
        @annotation.Doc("")
        public String apkComment;
    }

    public DeviceInfo(Context context) {
        data = new Data();
        data.packageName = AppInfoUtils.getPackageName(context);
        data.versionName = AppInfoUtils.getVersionName(context);
        data.versionCode = AppInfoUtils.getVersionCode(context);
        data.systemVersion = AppInfoUtils.getSystemVersion();
        data.language = AppInfoUtils.getLanguage();
        data.apkComment = AppInfoUtils.getApkComment(context);
    }
}
