/*
 * Sets up MAX ad mediation. It stores the reward, interstitial and banner unit ids on their ad
 * singletons, enables verbose logging in debug builds, and logs the version of each bundled ad
 * network as an event. init runs first with the Application. initSdk needs an Activity: it starts
 * the AppLovin SDK and then attaches the user id, retrying on the shared handler until an id is
 * available. FETCH_UID_TASK and fetchUidCount are the retry state shared between initSdk and the
 * later delayed runs.
 */
package com.appsflyer;

import support.AppContextHolder;
import app.util.AppInfoUtils;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.appsflyer.ad.AppsFlyerBanner;
import com.appsflyer.ad.AppsFlyerInterstitial;
import com.appsflyer.ad.AppsFlyerRewarded;
import com.appsflyer.events.Events;
import com.appsflyer.events.SDKUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.sdk.Chartboost;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.inmobi.sdk.InMobiSdk;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class MediationSdk {

    private static final String TAG = "appsflyer_MediationSdk";

    public static void init(Application application, Map<String, String> adsMap) {
        // Keys missing from the map give null unit ids. On this path appId and appKey are always
        // null, so they only ever appear in the debug log.
        init(application,
                adsMap.get("MAX_UNIT_ID_REWARD"),
                adsMap.get("MAX_UNIT_ID_INTERSTITIAL"),
                adsMap.get("MAX_UNIT_ID_BANNER"),
                null,
                null
        );
    }

    public static void init(Application application,
                            String rewardUnitId, String interstitialUnitId, String bannerUnitId,
                            String appId, String appKey) {
        // The debug mode here comes from AppInfoUtils and does not depend on the isDebug flag
        // passed to GameSdk.init.
        boolean isDebug = AppInfoUtils.isDebug(application);

        AppContextHolder.init(application);
        // On the GameSdk.init path, Events.init has already been called once before this point.
        Events.init(application);
        AppsFlyerRewarded.getInstance().setUnitId(rewardUnitId);
        AppsFlyerInterstitial.getInstance().setUnitId(interstitialUnitId);
        AppsFlyerBanner.getInstance().setUnitId(bannerUnitId);
        Log.v(TAG, "MediationSdk_version: max 1.0.28");

        if (isDebug) {
            Log.v(TAG, "ads: reward: " + rewardUnitId + " interstitial: " + interstitialUnitId + " banner: " + bannerUnitId + " appId: " + appId + " appKey: " + appKey);
            AppLovinSdk.getInstance(application).getSettings().setVerboseLogging(true);
        } else {
            // Release builds log only a prefix. For an id of 7 or more characters, the first 5 are
            // logged. An id of 6 characters or fewer is not logged at all.
            if (!TextUtils.isEmpty(rewardUnitId) && rewardUnitId.length() > 6) {
                Log.v(TAG, "reward: " + rewardUnitId.substring(0, 5));
            }
        }
        logVersion();
    }

    public static void initSdk(Activity activity) {
        try {
            AppLovinSdk.getInstance(activity).setMediationProvider("max");
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    Log.v(TAG, "onSdkInitialized...");
                }
            });
            // If the id is already known, it is set at once. Otherwise the first retry is
            // scheduled 2000 ms later on the shared handler.
            String userId = SDKUtils.getUid();
            if (!TextUtils.isEmpty(userId)) {
                Log.v(TAG, "init fetch User ID success...");
                AppLovinSdk.getInstance(activity).setUserIdentifier(userId);
            } else {
                AppContextHolder.getHandler().postDelayed(FETCH_UID_TASK, 2000);
            }
        } catch (Exception e) {
        }
    }

    // Retries fetching the user id every 2 seconds, giving up after 8 attempts
    private static final Runnable FETCH_UID_TASK = new Runnable() {
        @Override
        public void run() {
            // The count goes up before the check, so the run that reaches 8 exits without
            // fetching. After the first attempt in initSdk there are therefore at most seven
            // retries, the last about 14 seconds later. The count is never reset, so a later
            // initSdk call uses whatever retries remain.
            fetchUidCount++;
            if (fetchUidCount >= 8) {
                return;
            }
            String userId = SDKUtils.getUid();
            if (!TextUtils.isEmpty(userId)) {
                Log.v(TAG, "fetch User ID success...");
                // Uses the context from AppContextHolder, since the task holds no Activity.
                AppLovinSdk.getInstance(AppContextHolder.getContext()).setUserIdentifier(userId);
            } else {
                AppContextHolder.getHandler().postDelayed(FETCH_UID_TASK, 2000);
            }
        }
    };

    /**
     * Declared after FETCH_UID_TASK, but it is read only when the task runs, and by then static
     * initialization has finished.
     */
    private static int fetchUidCount = 0;


    /**
     * Versions come from each library's own getter where one is called, and are fixed strings
     * otherwise.
     */
    private static void logVersion() {
        logVersion("mediation_max", "1.0.28");
        logVersion("max", AppLovinSdk.VERSION);
        logVersion("facebook", "6.5.0");
        logVersion("applovin", AppLovinSdk.VERSION);
        logVersion("mintegral", "");
        logVersion("iron_source", "7.1.5.1");
        logVersion("unity", UnityAds.getVersion());
        logVersion("vungle", "6.9.1");
        logVersion("adcolony", AdColony.getSDKVersion());
        logVersion("fyber", InneractiveAdManager.getVersion());
        logVersion("", Tapjoy.getVersion());
        logVersion("chartboost", Chartboost.getSDKVersion());
        logVersion("inmobi", InMobiSdk.getVersion());
        logVersion("pangle", TTAdSdk.getAdManager().getSDKVersion());
    }

    /**
     * Each call logs one event carrying the name and version as its two properties.
     */
    private static void logVersion(String name, String version) {
        Events.log("newbyear_lib_ver", new HashMap<String, Object>() {
            {
                put("name", name);
                put("value", version);
            }
        });
    }

    /**
     * Opens the AppLovin SDK's mediation debugger screen from the given Activity.
     */
    public static void showMediationDebugger(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    public static void onPause(Activity activity) {

    }

    public static void onResume(Activity activity) {

    }

    /**
     * Names the mediation backend, matching the MAX provider set in initSdk.
     */
    public static String mediationSdk() {
        return "MAX";
    }
}
