/*
 * After a login the server closes every open socket, and a NETWORK_CHANGED event carrying true
 * must then bring the manager back to logged in, with a second connection request on the server.
 */
package com.appsflyer.socket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import event.EventBus;
import event.EventType;
import testing.Await;
import testing.SdkHost;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest extends SdkHost {

    @Test
    public void aNetworkBackWhileDisconnectedReconnectsAtOnce() {
        logIn();
        server.dropConnections();
        // Waiting here ensures the event is posted while disconnected, which is the case under
        // test.
        Await.until(() -> ConnectionManager.getInstance().isDisconnected());
        EventBus.getInstance().post(EventType.NETWORK_CHANGED, true);
        Await.until(() -> ConnectionManager.getInstance().isLoggedIn());
        assertEquals(2, server.connectionCount());
    }
}
