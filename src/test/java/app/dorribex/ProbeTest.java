/*
 * Exercises HostSelector against local game servers and against ports with no listener. A shared
 * callback records the winning socket and counts total failures, and Await.until polls those
 * fields. totalWeight reports the weight each host gathered by opening order. The last test sets
 * hosts directly to check how ProbeStrategy orders candidates and how many entries a host keeps.
 */
package app.dorribex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import java.net.ServerSocket;

import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameserver.GameServer;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {

    private final GameServer live = new GameServer();
    private final GameServer other = new GameServer();
    private ConnectedSocket winner;
    private int failures;

    private final HostSelector.Callback callback = new HostSelector.Callback() {
        @Override
        public void onProbeSuccess(ConnectedSocket webSocket, Response response) {
            winner = webSocket;
        }

        @Override
        public void onAllFailed() {
            failures++;
        }
    };

    @After
    public void tearDown() throws Exception {
        // Both servers are shut down after every test, whether or not that test started them.
        live.shutdown();
        other.shutdown();
    }

    /**
     * Binds an ephemeral port and closes it on return, so nothing listens there and a connect is
     * refused unless another process takes the port meanwhile.
     */
    private static String refusingHost() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "ws://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    @Test
    public void theLiveHostWinsOverOnesThatRefuseAndIsWeightedByOpeningOrder() throws Exception {
        live.start();
        HostSelector selector = new HostSelector();
        selector.start(new String[]{refusingHost(), refusingHost(), live.url()}, callback);
        // Waiting for either outcome lets a total failure end the wait and fail the next assert
        // instead of hanging.
        Await.until(() -> winner != null || failures > 0);
        assertEquals(0, failures);
        assertEquals(live.url(), winner.getUrl());
        // 3 candidates, opened first, one open in all: 3 * 2 - 1 - 1 - 1
        assertEquals(3, selector.totalWeight(live.url()));
    }

    @Test
    public void aHostThatOpensAfterTheWinnerIsStillWeightedByItsOrder() throws Exception {
        live.start();
        other.start();
        HostSelector selector = new HostSelector();
        selector.start(new String[]{refusingHost(), live.url(), other.url()}, callback);
        Await.until(() -> selector.totalWeight(live.url()) + selector.totalWeight(other.url()) > 0);
        // Which open host wins is a race, so the winner's URL is read rather than assumed to be
        // live.
        int first = selector.totalWeight(winner.getUrl());
        int second = selector.totalWeight(winner.getUrl().equals(live.url()) ? other.url() : live.url());
        // two of 3 open: the first 3 * 2 - 1 - 2 - 1, the second 3 * 2 - 2 - 2 - 1
        assertEquals(2, first);
        assertEquals(1, second);
    }

    @Test
    public void aSecondConnectWithinFiveMinutesTriesTheNextHostOnlyAfterADelay() throws Exception {
        live.start();
        String refusing = refusingHost();
        HostSelector selector = new HostSelector();
        selector.start(new String[]{refusing, live.url()}, callback);
        Await.until(() -> winner != null);
        ConnectedSocket first = winner;
        // Weight 10 puts the refusing host first in the next candidate order.
        selector.addEntry(refusing).setWeight(10);

        selector.start(new String[]{refusing, live.url()}, callback);
        // Half a second of real time does not release the delayed try of live, because it waits on
        // the main looper. connectionCount staying at 1 shows that live was not contacted again.
        long end = System.currentTimeMillis() + 500;
        Await.until(() -> System.currentTimeMillis() > end);
        assertEquals(first, winner);
        assertEquals(1, live.connectionCount());

        // Advancing the main looper by 2 s fires the delayed try, which then reaches live.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Await.until(() -> winner != first);
        assertEquals(live.url(), winner.getUrl());
        assertEquals(0, failures);
    }

    @Test
    public void candidatesAreOrderedByTheirWeightsAndEachHostKeepsTenEntries() {
        HostSelector selector = new HostSelector();
        // Set directly, so no probe runs and only ordering is tested.
        selector.hosts = new String[]{"ws://a/", "ws://b/", "ws://c/"};
        selector.addEntry("ws://b/").setWeight(5);
        selector.addEntry("ws://c/").setWeight(2);
        // c gets a 2 and then twelve 1s, 13 entries in all. The latest ten, all 1, remain, giving
        // 10; the 2 is among those dropped.
        for (int i = 0; i < 12; i++) {
            selector.addEntry("ws://c/").setWeight(1);
        }
        assertEquals(10, selector.totalWeight("ws://c/"));

        // Overrides getName with an empty name, as only candidate ordering is checked.
        ProbeStrategy probe = new ProbeStrategy(selector) {
            @Override
            String getName() {
                return "";
            }
        };
        probe.initCandidates();
        // Order follows total weight: c 10, b 5, then a with no entries.
        assertEquals("ws://c/", probe.candidates[0].url);
        assertEquals("ws://b/", probe.candidates[1].url);
        assertEquals("ws://a/", probe.candidates[2].url);
    }
}
