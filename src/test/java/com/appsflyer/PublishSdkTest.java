/*
 * Checks that PublishSdk logs its install event only once across two inits, and that play time
 * between onResume and onPause adds up in preferences.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.appsflyer.events.Events;
import com.appsflyer.publish.AppInfoUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PublishSdkTest {

    @Test
    public void anInstallIsLoggedOnceAndPlayTimeAddsUp() {
        Application app = RuntimeEnvironment.getApplication();
        Events.init(app);
        PublishSdk.init(app, "key");
        // A second init must not log the install again.
        PublishSdk.init(app, "key");
        assertEquals(1, ShadowLog.getLogsForTag("appsflyer_Events").stream()
                .filter(event -> event.msg.equals("publish_install")).count());

        for (int i = 0; i < 2; i++) {
            // A null activity is accepted here.
            PublishSdk.onResume(null);
            // Robolectric's looper clock supplies the 5 s, so two cycles store 10 play seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            PublishSdk.onPause(null);
        }
        assertEquals(10, AppInfoUtil.getPrefInt(app, PublishSdk.KEY_PLAY_SECONDS, 0));
    }
}
