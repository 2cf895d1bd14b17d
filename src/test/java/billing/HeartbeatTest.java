/*
 * Runs the SDK against a game server whose clock is an hour ahead. It checks that
 * Heartbeat.getServerTime follows that clock within 2 s, and that advancing the main looper by one
 * heartbeat interval makes the server receive exactly one more echo.
 */
package billing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Clock;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameserver.GameServer;
import testing.Await;
import testing.SdkHost;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest extends SdkHost {

    private static final long HOUR_MS = 3600_000;

    @Override
    protected GameServer newServer() {
        return new GameServer(Clock.offset(Clock.systemUTC(), Duration.ofMillis(HOUR_MS)));
    }

    private static boolean serverTimeIsAnHourAhead() {
        long ahead = Heartbeat.getInstance().getServerTime() - System.currentTimeMillis();
        // For example, a server time 3,600,800 ms ahead of local time passes and 3,602,500 fails.
        return Math.abs(ahead - HOUR_MS) < 2000;
    }

    private long echoes() {
        // Echoes are the received texts that contain no "data".
        return server.received().stream().filter(text -> !text.contains("data")).count();
    }

    @Test
    public void theServerClockReachesGetServerTimeAndEchoesRepeat() {
        logIn();
        Await.until(HeartbeatTest::serverTimeIsAnHourAhead);
        long echoes = echoes();
        // Only advancing the main looper fires the next heartbeat; real time alone does not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Heartbeat.INTERVAL_MS));
        Await.until(() -> echoes() == echoes + 1);
        assertTrue(serverTimeIsAnHourAhead());
    }
}
