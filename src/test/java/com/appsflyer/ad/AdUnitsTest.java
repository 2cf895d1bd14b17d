/*
 * Checks that MediationSdk.init's map of MAX unit ids reaches each ad unit when AppsFlyerAds
 * starts. The rewarded ad for R and the interstitial become ready, and the banner logs an
 * impression for unit B and sits in the given container. It also checks the reported mediation
 * name and that showMediationDebugger reaches AppLovinSdk.
 */
package com.appsflyer.ad;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.MediationSdk;
import com.appsflyer.events.Events;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdUnitsTest {

    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        MediationSdk.init(RuntimeEnvironment.getApplication(), Map.of(
                "MAX_UNIT_ID_REWARD", "R", "MAX_UNIT_ID_INTERSTITIAL", "I", "MAX_UNIT_ID_BANNER", "B"));
        // Debug logging sends event lines to ShadowLog, where the first test looks for the banner
        // impression.
        Events.setLogDebug(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
    }

    @Test
    public void initFromMapGivesEachUnitItsId() {
        AppsFlyerAds.getInstance().init(activity, container);
        assertTrue(MaxRewardedAd.getInstance("R", activity).isReady());
        assertTrue(AppsFlyerInterstitial.getInstance().isReady());
        assertTrue(ShadowLog.getLogsForTag("appsflyer_Events").stream()
                .anyMatch(l -> l.msg.startsWith("ad_impression") && l.msg.contains("unit_id=B")));
    }

    @Test
    public void bannerLandsInTheContainer() {
        AppsFlyerAds.getInstance().init(activity, container);
        assertEquals(1, container.getChildCount());
        assertSame(AppsFlyerBanner.getInstance().getWrapper().getView(), container.getChildAt(0));
    }

    @Test
    public void mediationSdkIsMaxAndDebuggerReachesIt() {
        assertEquals("MAX", MediationSdk.mediationSdk());
        // Reading the count first limits the check to a rise of exactly one, whatever earlier
        // calls did.
        int shown = AppLovinSdk.getInstance(activity).getMediationDebuggerShown();
        MediationSdk.showMediationDebugger(activity);
        assertEquals(shown + 1, AppLovinSdk.getInstance(activity).getMediationDebuggerShown());
    }
}
