/*
 * Bundles helpers around one SharedPreferences file, string encryption, private file I/O, network
 * and environment checks, launching other apps, a plain HTTP POST, a probability roll and JSON
 * flattening. String preference values, and files when asked, pass through encryptString and
 * decryptString, which on API 23+ append a decoded separator plus the package name as salt before
 * Tink encryption and check and strip it after decryption, and below 23 use AesCrypto keyed by the
 * package name. The preferences instance is cached in a static on the first getPrefs call, so
 * every later call reuses the file chosen for that first context's package.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.LogTools;

import crypto.AesCrypto;
import crypto.TinkEncryptor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
    /**
     * Log tag used by isHitProbability.
     */
    private static String TAG = strings.StringDecoder.decode(new byte[]{}, "");
    private static SharedPreferences prefs;
    /**
     * Synchronized so concurrent first calls create only one instance; the file name is the
     * package name plus a decoded suffix, and the context passed on later calls is ignored.
     */
    private static synchronized SharedPreferences getPrefs(Context context){
        if(null==prefs){
            prefs=context.getSharedPreferences(
                    context.getPackageName()+strings.StringDecoder.decode(new byte[]{}, ""),
                    Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * commit() writes synchronously on the calling thread; a null context makes every setter here
     * do nothing.
     */
    public static void putAndCommitKey(Context context, String key, int value){
        if (context == null) return;
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, float value){
        if (context == null) return;
        getPrefs(context).edit().putFloat(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, long value){
        if (context == null) return;
        getPrefs(context).edit().putLong(key, value).commit();
    }

    /**
     * Stores the ciphertext only; if encryption returns empty for a non-empty value the write is
     * skipped, so the previous stored value stays.
     */
    public static void putAndCommitKey(Context context, String key, String value){
        if (context == null) return;
        String enc = encryptString(context,value, context.getPackageName());
        if (TextUtils.isEmpty(enc) && !TextUtils.isEmpty(value)) return;
        getPrefs(context).edit().putString(key, enc).commit();
    }

    public static void putAndCommitKey(Context context, String key, boolean value){
        if (context == null) return;
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static int getByKey(Context context, String key, int defaultValue) {
        if (context == null) return defaultValue;
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static float getByKey(Context context, String key, float defaultValue) {
        if (context == null) return defaultValue;
        return getPrefs(context).getFloat(key, defaultValue);
    }

    public static long getByKey(Context context, String key, long defaultValue) {
        if (context == null) return defaultValue;
        return getPrefs(context).getLong(key, defaultValue);
    }

    /**
     * The default is returned only for a null context or an absent key; a present value that fails
     * decryption or lacks the salt suffix comes back as "" rather than the default.
     */
    public static String getByKey(Context context, String key, String defaultValue) {
        if (context == null || !getPrefs(context).contains(key)) return defaultValue;
        String string = getPrefs(context).getString(key, defaultValue);
        return decryptString(context, string, context.getPackageName());
    }

    /**
     * The Boolean default is unboxed for getBoolean, so passing null throws NullPointerException
     * even when the key exists.
     */
    public static Boolean getByKey(Context context, String key, Boolean defaultValue) {
        if (context == null) return defaultValue;
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    /**
     * Scales by screen density and rounds, e.g. density 2.75 and 10 dp gives 27.5, rounded to 28
     * px.
     */
    public static int dpToPx(Context context, int input) {
        return Math.round(context.getResources().getDisplayMetrics().density * input);
    }

    /**
     * Each match of a regex decoded at runtime becomes a space and the ends are trimmed; null or
     * empty input gives "".
     */
    public static String removeNotAnsii(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String rtn = str.replaceAll(strings.StringDecoder.decode(new byte[]{
        }, ""), " ");
        return rtn.trim();
    }


    /**
     * Returns a label for the active network: decoded constants for Wi-Fi, other types and no
     * network, or for mobile the network's extra info cleaned by removeNotAnsii, with a decoded
     * fallback when that is null or empty.
     */
    public static String getNetString(Context context) {
        if (context == null) {
            return "";
        }
        // The service name is decoded at runtime and the result is cast to ConnectivityManager.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(strings.StringDecoder.decode(new byte[]{
        }, ""));
        if (manager == null) {
            return "";
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return strings.StringDecoder.decode(new byte[]{
                }, "");
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String str = networkInfo.getExtraInfo();
                if (str != null) {
                    str = removeNotAnsii(str);
                }
                if (TextUtils.isEmpty(str)) {
                    return strings.StringDecoder.decode(new byte[]{
                    }, "");
                }
                return str;
            } else {
                return strings.StringDecoder.decode(new byte[]{
                }, "");
            }
        }
        return strings.StringDecoder.decode(new byte[]{
        }, "");
    }

    /**
     * True when any of four JVM system properties, whose keys are decoded at runtime, is set at
     * all; their values are not examined.
     */
    public static boolean isProxy() {
        Properties props = System.getProperties();
        String proxyHost = props.getProperty(strings.StringDecoder.decode(new byte[]{
        }, ""));
        String proxyPort = props.getProperty(strings.StringDecoder.decode(new byte[]{
        }, ""));
        String proxyHost1 = props.getProperty(strings.StringDecoder.decode(new byte[]{
        }, ""));
        String proxyPort1 = props.getProperty(strings.StringDecoder.decode(new byte[]{
        }, ""));

        return (proxyHost != null || proxyPort != null || proxyHost1 != null || proxyPort1 != null);
    }

    //判断是否是vpn
    public static boolean isVPN() {
        // Walks every network interface and returns true at the first whose name contains either
        // of two decoded substrings or equals a third; a failure to list interfaces is logged and
        // reported as false.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                String interfaceName = networkInterface.getName();
                if (interfaceName == null) {
                    interfaceName = "";
                }
                if (interfaceName.contains(strings.StringDecoder.decode(new byte[]{
                }, ""))
                        || interfaceName.equals(strings.StringDecoder.decode(new byte[]{
                }, ""))
                        || interfaceName.contains(strings.StringDecoder.decode(new byte[]{
                }, ""))) {
                    return true;
                }
            }
        } catch (SocketException e) {
            Log.e(strings.StringDecoder.decode(new byte[]{
            }, ""), strings.StringDecoder.decode(new byte[]{
            }, ""));
        }
        return false;
    }

    public static void closeAndroidPDialog() {
        try {
            Class aClass = Class
                    .forName(strings.StringDecoder.decode(new byte[]{
                    }, ""));
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Separate try so a failure in the first block does not skip this one: it invokes a
            // static no-argument method on a class found by decoded name, then sets a boolean
            // field on the returned object to true; any reflection failure is printed and ignored.
            Class cls = Class
                    .forName(strings.StringDecoder.decode(new byte[]{
                    }, ""));
            Method declaredMethod = cls.getDeclaredMethod(
                    strings.StringDecoder.decode(new byte[]{
                    }, ""));
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls
                    .getDeclaredField(strings.StringDecoder.decode(new byte[]{
                    }, ""));
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //打开其他应用
    public static void openApp(Context context, String packageName) {
        // Starts the package's launcher intent; for one package matched by decoded name the
        // intent's target is replaced with a decoded package and class pair, and a missing intent
        // or any exception shows a short toast instead.
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                if (packageName.equals(strings.StringDecoder.decode(new byte[]{
                }, ""))) {
                    ComponentName componentName = new ComponentName(
                            strings.StringDecoder.decode(new byte[]{
                            }, ""),
                            strings.StringDecoder.decode(new byte[]{
                            }, ""));
                    intent.setComponent(componentName);
                }
                context.startActivity(intent);
            } else {
                Toast.makeText(context, strings.StringDecoder.decode(new byte[]{
                        101,9,94,23,18,5,65,17,23,0,93,1,66,65,89,11,70,68,84,25,94,23,70
                }, ""), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, strings.StringDecoder.decode(new byte[]{
            }, ""), Toast.LENGTH_SHORT).show();
        }
    }

    //检测某个应用是否安装
    public static boolean checkAppInstalled(Context context, String packageName) {
        // An app counts as installed only if it has a launcher intent, so installed apps with no
        // launchable activity, or a lookup that throws, give false.
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    //获取清单文件标签中指定值
    public static String getMetaData(Context context, String keyName) {
        try {
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // A missing key returns null, but an app without any meta-data has a null metaData
            // bundle, and the resulting NullPointerException is caught and turned into "".
            return applicationInfo.metaData.getString(keyName);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //获取当前的时间戳
    public static int getCurrentTime() {
        // Seconds since the epoch cast to int, which wraps negative once the count passes
        // 2147483647.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Sends data as the request body using a decoded method name and returns the body only on HTTP
     * 200, with lines joined and their line breaks dropped by readLine; any other status or an
     * IOException gives null.
     */
    public static String postHttp(String urlStr, String data) {
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();//获得连接
            conn.setRequestMethod(strings.StringDecoder.decode(new byte[]{
            }, ""));
            // Both timeouts are 5000 ms, so an unreachable host fails within about 5 s at connect
            // and a stalled reply within 5 s of read.
            conn.setReadTimeout(5 * 1000);//读取超时 单位是毫秒
            conn.setConnectTimeout(5 * 1000);//设置连接超时时间 单位是毫秒
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false); //设置是否使用缓存
            OutputStream out = conn.getOutputStream();
            // getBytes() uses the platform default charset for the body.
            out.write(data.getBytes());//写数据
            out.flush(); //缓冲数据
            int code = conn.getResponseCode();// 获取返回码
            LogTools.v(strings.StringDecoder.decode(new byte[]{
            }, ""), strings.StringDecoder.decode(new byte[]{
            }, "") + code);
            if (code == HttpURLConnection.HTTP_OK) {//200表示请求成功
                //获取返回的输入流
                InputStream in = conn.getInputStream();
                //创建读取流
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                StringBuilder response = new StringBuilder();
                while ((line = reader.readLine()) != null) {//以流的方式读取数据
                    response.append(line);
                }
                return response.toString();//返回读取的数据
            } else {//不是200请求失败
                LogTools.v(strings.StringDecoder.decode(new byte[]{
                }, ""), strings.StringDecoder.decode(new byte[]{
                }, "") + code + strings.StringDecoder.decode(new byte[]{
                }, "") + urlStr);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On API 23+ a non-empty salt is appended after a decoded separator before TinkEncryptor
     * encrypts, e.g. "abc" with salt "p" encrypts "abc"+separator+"p"; any failure returns "".
     * Below 23 the salt is ignored and AesCrypto is keyed by the package name.
     */
    public static String encryptString(Context context, String str, String salt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (!TextUtils.isEmpty(salt)) {
                    str += strings.StringDecoder.decode(new byte[]{
                    }, "") + salt;
                }
                return TinkEncryptor.getInstance(context).encrypt(str, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
        return AesCrypto.encrypt(str, context.getPackageName());
    }

    /**
     * Empty input gives "" at once. On API 23+ the plaintext must end with separator plus salt,
     * otherwise "" is returned, so a value saved under a different salt reads as empty;
     * "abc"+separator+"p" with salt "p" yields "abc".
     */
    public static String decryptString(Context context, String str, String salt) {
        if (TextUtils.isEmpty(str)) return "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                String decryptRet = TinkEncryptor.getInstance(context).decrypt(str, null);
                if (!TextUtils.isEmpty(salt) && !TextUtils.isEmpty(decryptRet)) {
                    String constSalt = strings.StringDecoder.decode(new byte[]{
                    }, "") + salt;
                    if (!decryptRet.endsWith(constSalt)) {
                        return "";
                    }
                    // Because endsWith passed, lastIndexOf lands exactly at the suffix, so a value
                    // that itself contains separator plus salt earlier keeps that text.
                    decryptRet = decryptRet.substring(0, decryptRet.lastIndexOf(constSalt));
                }
                return decryptRet;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
        return AesCrypto.decrypt(str, context.getPackageName());
    }

    /**
     * Overwrites the named file in the app's private files area; returns false if encryption gave
     * "" for non-empty content or if writing throws, and closing the writer in finally also closes
     * the file stream.
     */
    public static boolean writeFile(Context context, String fileName, String content, boolean isEncrypted) {
        String text = isEncrypted ? encryptString(context, content, context.getPackageName()) : content;
        if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(content)) return false;
        BufferedWriter writer = null;
        try {
            FileOutputStream output = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(output));
            writer.write(text);
            writer.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != writer) {
                    writer.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns null when the file cannot be opened or read; lines are joined with no line breaks,
     * and with needDecrypt the joined text goes through decryptString, so an empty file yields "".
     */
    public static String readFile(Context context, String fileName, boolean needDecrypt) {
        StringBuilder content = new StringBuilder();
        BufferedReader reader = null;
        try {
            FileInputStream input = context.openFileInput(fileName);
            reader = new BufferedReader(new InputStreamReader(input));
            String line = null;
            while (null != (line = reader.readLine())) {
                content.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (null != reader) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return needDecrypt ? decryptString(context, content.toString(), context.getPackageName()) : content.toString();
    }

    //按照概率判断是否命中  传入一个0-100之间的double
    public static boolean isHitProbability(double per) {
        if (per >= 100) {
            Log.v(TAG, strings.StringDecoder.decode(new byte[]{
            }, ""));
            return true;
        } else if (per <= 0) {
            Log.v(TAG, strings.StringDecoder.decode(new byte[]{
            }, ""));
            return false;
        }
        double randomNum = Math.random() * 100;
        Log.v(TAG, strings.StringDecoder.decode(new byte[]{
        }, "") + per + strings.StringDecoder.decode(new byte[]{
        }, "") + randomNum);
        if (per >= randomNum) {
            return true;
        }
        return false;
    }


 
    /**
     * Flattens the top-level keys into strings via getString, so a number 5 becomes "5" and nested
     * objects or arrays become their JSON text; empty keys are skipped, and empty input or invalid
     * JSON returns null.
     */
    public static Map<String, String> parseJsonToMap(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Map<String, String> map = new HashMap<>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    map.put(key, jsonObject.has(key) ? jsonObject.getString(key) : "");
                }
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
