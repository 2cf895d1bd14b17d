/*
 * Before each test of a subclass, starts the GameServer, points HOSTS at its URL and calls
 * GameSdk.init; after the test it shuts the server down. logIn posts CHECK_CONNECTION and waits
 * for the logged-in state.
 */
package testing;

import com.appsflyer.GameSdk;
import com.appsflyer.HostConstants;
import com.appsflyer.socket.ConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import event.EventBus;
import event.EventType;
import gameserver.GameServer;

/** The host's part: the game server stand-in on loopback, HOSTS pointed at it, GameSdk.init. */
public abstract class SdkHost {

    protected final GameServer server = newServer();

    /**
     * Called from a field initialiser, so it runs before any subclass field is set; an override
     * must not rely on subclass fields.
     */
    protected GameServer newServer() {
        return new GameServer();
    }

    @Before
    public void startSdk() throws Exception {
        server.start();
        HostConstants.HOSTS = new String[]{server.url()};
        GameSdk.init(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void logIn() {
        EventBus.getInstance().post(EventType.CHECK_CONNECTION, null);
        Await.until(() -> ConnectionManager.getInstance().isLoggedIn());
    }
}
