/*
 * Registers itself for a broadcast action as soon as it is constructed. On each broadcast it logs
 * the current connectivity and posts it to the event bus as a NETWORK_CHANGED event carrying a
 * boolean, which SocketConnectionManager consumes.
 */
package com.appsflyer.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import util.DeviceInfo;

import strings.StringDecoder;

import event.EventBus;
import event.EventType;

public class NetworkChangedReceiver extends BroadcastReceiver {

    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Constructing the object is enough to register it with the given context; nothing here
     * unregisters it.
     */
    public NetworkChangedReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, ""));
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + DeviceInfo.isNetworkConnected(context));
        // Connectivity is queried again rather than reusing the logged value, so the two can
        // differ if the state changes between the calls.
        EventBus.getInstance().post(EventType.NETWORK_CHANGED, DeviceInfo.isNetworkConnected(context));
    }
}
