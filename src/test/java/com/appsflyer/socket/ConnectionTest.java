/*
 * Starts with no uid, logs in against the loopback GameServer that SdkHost starts, then expects a
 * uid to be set, exactly one connection request on the server, and the client's URL to equal the
 * server's once any "#" is removed.
 */
package com.appsflyer.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.appsflyer.events.SDKUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.SdkHost;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest extends SdkHost {

    @Test
    public void firstConnectLogsInWithTheServersUid() {
        assertEquals(null, SDKUtils.getUid());
        logIn();
        assertNotNull(SDKUtils.getUid());
        assertEquals(1, server.connectionCount());
        assertEquals(server.url(), WebSocketClient.getInstance().getUrl().replace("#", ""));
    }
}
