/*
 * Shuts the server down after a login and checks the retry back-off: each wait scheduled on the
 * main looper must be 1, 2, 4, 8, 16 and 32 s, then 60 s twice, and advancing the looper by that
 * wait must bring exactly one more CONNECTING state.
 */
package com.appsflyer.socket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;

import event.EventBus;
import event.EventType;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Await;
import testing.SdkHost;

@RunWith(RobolectricTestRunner.class)
public class ReconnectTest extends SdkHost {

    private static long retryDelayMs() {
        // Time until the next task on the main looper, read as the pending retry delay.
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    private int attempts;

    @Test
    public void aDroppedConnectionIsRetriedWithADoublingBackOffCappedAtAMinute() throws Exception {
        EventBus.getInstance().register((type, state) -> {
            if (state == ConnectionManager.ConnectionState.CONNECTING) attempts++;
        }, EventType.CONNECTION_STATE_CHANGED);
        logIn();
        server.shutdown();
        int attempt = 1;
        for (long seconds : new long[]{1, 2, 4, 8, 16, 32, 60, 60}) {
            // A final copy of the expected attempt count for the lambda; the login was attempt 1,
            // so the first retry is attempt 2.
            int next = ++attempt;
            // The delay must also be positive, so the retry is already scheduled before it is
            // measured.
            Await.until(() -> ConnectionManager.getInstance().isDisconnected() && retryDelayMs() > 0);
            assertEquals(seconds * 1000, retryDelayMs());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            Await.until(() -> attempts == next);
        }
    }
}
