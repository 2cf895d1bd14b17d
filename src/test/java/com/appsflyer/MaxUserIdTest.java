/*
 * Checks that MediationSdk copies a logged-in account's uid into AppLovin's user identifier
 * through repeated tries on the main looper. afterLoginAt starts the SDK, advances the looper,
 * fakes a login, advances 10 s more and returns the identifier; the give-up test also uses it.
 */
package com.appsflyer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.socket.ConnectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import app.model.AccountResponse;
import support.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class MaxUserIdTest {

    /**
     * Sets ConnectionManager's private account field by reflection instead of performing a real
     * login.
     */
    static void logIn(String uid) throws Exception {
        AccountResponse.Account account = new AccountResponse.Account();
        account.uid = uid;
        Field f = ConnectionManager.class.getDeclaredField("account");
        f.setAccessible(true);
        f.set(ConnectionManager.getInstance(), account);
    }

    static String afterLoginAt(int seconds) throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediationSdk.initSdk(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // No uid exists yet, so no try so far can have set an id.
        assertNull(AppLovinSdk.getInstance(activity).getUserIdentifier());
        logIn("u1");
        // Ten seconds cover the next try: a login at 13 s is read by the try at 14 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return AppLovinSdk.getInstance(activity).getUserIdentifier();
    }

    // tries at 0, 2, ... 14 s: the eighth try still reads the uid
    @Test
    public void setsTheUserIdOnceALoginGaveAUid() throws Exception {
        assertEquals("u1", afterLoginAt(13));
    }
}
