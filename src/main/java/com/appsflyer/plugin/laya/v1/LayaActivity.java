/*
 * A plain host activity that calls the superclass in each lifecycle callback, then passes the
 * callback to AppsFlyerPluginCore in the same order.
 */
package com.appsflyer.plugin.laya.v1;

import android.app.Activity;
import android.os.Bundle;

import com.appsflyer.plugin.AppsFlyerPluginCore;

import laya.LayaAppsFlyerBridge;

public class LayaActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before onActivityCreated, so the core has its bridge and activity before
        // billing starts. Passing null means the ad layer gets no container view.
        AppsFlyerPluginCore.getInstance().init(this, new LayaAppsFlyerBridge(), null);
        AppsFlyerPluginCore.getInstance().onActivityCreated(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppsFlyerPluginCore.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppsFlyerPluginCore.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppsFlyerPluginCore.getInstance().onActivityPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppsFlyerPluginCore.getInstance().onActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppsFlyerPluginCore.getInstance().onActivityDestroyed(this);
    }
}
