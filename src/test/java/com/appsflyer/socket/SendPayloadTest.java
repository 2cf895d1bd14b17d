/*
 * At the LOGGING_IN state change, an ordinary "chat" packet offered to sendPayload must be
 * refused; after login the same packet must be accepted and reach the server.
 */
package com.appsflyer.socket;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import event.EventBus;
import event.EventType;
import protocol.Packet;
import testing.Await;
import testing.SdkHost;

@RunWith(RobolectricTestRunner.class)
public class SendPayloadTest extends SdkHost {

    /**
     * Boxed so it stays null if LOGGING_IN is never seen; assertFalse then fails with a
     * NullPointerException on unboxing.
     */
    private Boolean sentWhileLoggingIn;

    @Test
    public void anOrdinaryPacketIsRefusedBeforeLoginAndSentAfter() {
        Packet<String> packet = new Packet<>();
        packet.type = "chat";
        EventBus.getInstance().register((type, state) -> {
            if (state == ConnectionManager.ConnectionState.LOGGING_IN) {
                sentWhileLoggingIn = WebSocketClient.getInstance().sendPayload(packet);
            }
        }, EventType.CONNECTION_STATE_CHANGED);
        logIn();
        assertFalse(sentWhileLoggingIn);
        assertTrue(WebSocketClient.getInstance().sendPayload(packet));
        Await.until(() -> server.received().stream().anyMatch(text -> text.contains("chat")));
    }
}
