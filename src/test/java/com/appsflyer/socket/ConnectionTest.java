package com.appsflyer.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.appsflyer.GameSdk;
import com.appsflyer.HostConstants;
import com.appsflyer.events.SDKUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import event.EventBus;
import event.EventType;
import gameserver.GameServer;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

    private final GameServer server = new GameServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        HostConstants.HOSTS = new String[]{server.url()};
        GameSdk.init(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void firstConnectLogsInWithTheServersUid() {
        EventBus.getInstance().post(EventType.CHECK_CONNECTION, null);
        Await.until(() -> ConnectionManager.getInstance().isLoggedIn());
        assertNotNull(SDKUtils.getUid());
        assertEquals(1, server.connectionCount());
    }
}
