/*
 * Performs one-time start-up of the game's services: logging flags, JSON configuration, the event
 * bus, analytics and attribution, ad mediation, socket connections, heartbeat, billing and
 * network-change handling. It finishes by logging a start event. init guards itself with a static
 * flag, so every later call returns at once. Events.init runs before the final Events.log call,
 * and the ad configuration is parsed into a map before mediation is set up with it.
 */
package com.appsflyer;

import android.app.Application;
import android.util.Log;

import com.appsflyer.events.Events;
import com.appsflyer.socket.ConnectionManager;
import com.appsflyer.socket.NetworkChangedReceiver;
import com.appsflyer.socket.SocketConnectionManager;
import com.appsflyer.socket.WebSocketClient;

import app.util.AppUtils;
import billing.BillingManager;
import billing.Heartbeat;
import strings.StringDecoder;
import event.EventBus;
import json.JsonHelper;

import java.util.HashMap;
import java.util.Map;

public class GameSdk {

    private static String TAG = "";
    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * One shared instance, exposed to other code through getGson.
     */
    private static final JsonHelper GSON = new JsonHelper();

    public static JsonHelper getGson() {
        return GSON;
    }

    /**
     * A convenience overload that supplies decoded strings for the apk and kak arguments.
     */
    public static void init(Application application, boolean isDebug) {
        init(application, isDebug,
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Set before any work runs, so if start-up fails part-way the flag stays true and a second
     * call will not retry.
     */
    private static boolean INITED = false;

    public static void init(Application application, boolean isDebug, String apk, String kak) {
        if (INITED) {
            return;
        }
        INITED = true;
        SdkBootstrap.init(application);
        Events.setLogDebug(isDebug);
        Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        JsonHelper.configure(StringDecoder.decode(new byte[]{}, ""), false);
        // 事件中心初始化
        EventBus.getInstance().init();

        //数据统计
        Events.init(application);
        // kak goes to the attribution setup and apk to the publishing setup.
        AdjustSdk.init(application, kak);
        PublishSdk.init(application, apk);

        //广告
        Map<String, String> adsMap = AppUtils.parseJsonToMap(StringDecoder.decode(new byte[]{}, ""));
        // If the decoded configuration does not parse into a map, mediation is skipped and only an
        // error is logged. The rest of start-up still runs.
        if (adsMap != null) {
            MediationSdk.init(application, adsMap);
        } else {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        }

        WebSocketClient.getInstance().init();
        Heartbeat.getInstance().init();
        ConnectionManager.getInstance().init();
        SocketConnectionManager.getInstance().init();

        BillingManager.getInstance().init();
        // Constructed for its side effects. The instance is not kept here.
        new NetworkChangedReceiver(application);

        LogTools.v(TAG, StringDecoder.decode(new byte[]{}, "")
                + AppUtils.getMetaData(application, StringDecoder.decode(new byte[]{}, "")));
        // An anonymous HashMap subclass whose instance initializer fills the two event properties.
        HashMap<String, Object> event = new HashMap<String, Object>() {
            {
                put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }
        };
        Events.log(StringDecoder.decode(new byte[]{}, ""), event);

    }


}
