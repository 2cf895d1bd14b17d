/*
 * Checks that each of the three ad wrappers relays load, show and click to its MAX listener in
 * order, and logs one impression and one click event. A dynamic proxy listener records the names
 * of the methods called. assertRelayed compares those names and the Events log lines, then clears
 * both so the next wrapper is checked alone.
 */
package com.anythink;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.appsflyer.events.Events;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWrappersTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * Every call returns null, which suits listener methods that return void.
     */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> {
                    calls.add(m.getName());
                    return null;
                }));
    }

    private void assertRelayed(String... expected) {
        assertEquals(List.of(expected), calls);
        assertEquals(List.of("ad_impression", "ad_click"), ShadowLog.getLogsForTag("appsflyer_Events")
                .stream().map(l -> l.msg).collect(toList()));
        calls.clear();
        ShadowLog.clear();
    }

    @Test
    public void eachWrapperRelaysLoadShowAndClickAndTracksThem() throws Exception {
        Events.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The rewarded wrapper comes from getInstance, keyed by unit id and activity.
        ATRewardVideoAdWrapper video = ATRewardVideoAdWrapper.getInstance("r", activity);
        video.setListener(recorder(MaxRewardedAdListener.class));
        video.loadAd();
        video.showAd();
        // Clicking the MaxRewardedAd fetched with the same id and activity must reach the
        // wrapper's ad, so getInstance has to return that same ad.
        MaxRewardedAd.getInstance("r", activity).click();
        // A full show runs display, start, completion, reward and hide, all before the click.
        assertRelayed("onAdLoaded", "onAdDisplayed", "onRewardedVideoStarted",
                "onRewardedVideoCompleted", "onUserRewarded", "onAdHidden", "onAdClicked");

        ATInterstitialWrapper inter = new ATInterstitialWrapper("i", activity);
        inter.setListener(recorder(MaxAdListener.class));
        inter.loadAd();
        inter.showAd();
        // The interstitial's ad is a private field, so reflection reaches it to simulate a click.
        Field ad = ATInterstitialWrapper.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        ((MaxInterstitialAd) ad.get(inter)).click();
        assertRelayed("onAdLoaded", "onAdDisplayed", "onAdHidden", "onAdClicked");

        ATBannerViewWrapper banner = new ATBannerViewWrapper("b", activity);
        banner.setListener(recorder(MaxAdViewAdListener.class));
        banner.loadAd();
        // The banner is clicked through its view.
        banner.getView().performClick();
        assertRelayed("onAdLoaded", "onAdDisplayed", "onAdClicked");
    }
}
