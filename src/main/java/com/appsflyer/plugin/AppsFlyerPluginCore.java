/*
 * A single shared object receives activity lifecycle calls from the host activities and passes
 * them on to the ad, billing, attribution and mediation wrappers. init must run first. It stores
 * the bridge in PluginApiHolder, records the activity and sets up the ad layer with the given
 * container view. Resume and pause first flip SdkBootstrap.inForeground and post an EventBus
 * event, then notify each SDK. The first resume also attaches a splash mask, and the start, stop
 * and result hooks do nothing.
 */
package com.appsflyer.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.AdjustSdk;
import com.appsflyer.MediationSdk;
import com.appsflyer.PublishSdk;
import com.appsflyer.ad.AppsFlyerAds;
import com.appsflyer.billing.BillingSdk;
import com.appsflyer.SdkBootstrap;
import billing.BillingManager;
import event.EventBus;
import event.EventType;
import app.util.SplashMask;
import strings.StringDecoder;

public class AppsFlyerPluginCore {
    /**
     * Created eagerly when the class loads, and no shown code reassigns it, so every caller shares
     * this one object and its fields.
     */
    private static AppsFlyerPluginCore INSTANCE = new AppsFlyerPluginCore();

    private AppsFlyerPluginCore() {
    }

    public static AppsFlyerPluginCore getInstance() {
        return INSTANCE;
    }


    public interface q_f_2 {
        public void q_f(String name, String message);
    }

    /**
     * Stays null until init runs, and init overwrites it on each call.
     */
    public Activity activity = null;

    public boolean activityInitSuccess = false;

    /**
     * Guards the splash so it is attached on the first onActivityResumed only, even if several
     * activities resume over the life of the process.
     */
    private boolean splashIsShowed = false;

    public boolean gameInitSuccess = false;

    /**
     * v is handed to AppsFlyerAds unchanged and may be null; the Laya host passes null, while the
     * Unity hosts pass their player view.
     */
    public void init(Activity activity, AppsFlyerCallPluginApi pluginApi, ViewGroup v) {
        PluginApiHolder.getInstance().setPluginApi(pluginApi);
        this.activity = activity;
        this.activityInitSuccess = true;

        AppsFlyerAds.getInstance().init(activity, v);
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Both hosts call this right after init, so billing starts once the bridge and activity
        // are already recorded.
        BillingManager.getInstance().startBilling(activity);
    }

    public void onActivityResumed(Activity activity) {
        // The flag is set before the event is posted, so listeners that read it see the app as
        // foreground.
        SdkBootstrap.inForeground = true;
        EventBus.getInstance().post(EventType.ACTIVITY_RESUMED, null);


        PublishSdk.onResume(activity);
        AdjustSdk.onResume();
        BillingSdk.onResume(activity);
        MediationSdk.onResume(activity);

        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + activity.getClass().getSimpleName());

        if (!this.splashIsShowed) {
            try {
                // The mask is attached over the activity's content view, the container that
                // setContentView filled.
                SplashMask.getInstance().attach(activity, (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is set outside the try, so a failed attach is not retried on later resumes.
            this.splashIsShowed = true;
        }
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
        // Billing gets no pause call; it is only notified on resume and destroy.
        SdkBootstrap.inForeground = false;
        EventBus.getInstance().post(EventType.ACTIVITY_PAUSED, null);

        PublishSdk.onPause(activity);
        AdjustSdk.onPause();
        MediationSdk.onPause(activity);
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
        BillingSdk.onDestroyed(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
