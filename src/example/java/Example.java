/*
 * Runs the whole SDK once under Robolectric and prints what it reports. A local GameServer is
 * started and made the only entry of HostConstants.HOSTS before GameSdk.init runs. A Unity player
 * activity is then set up, and the test polls until ConnectionManager reports a login. It then
 * prints the connection state, the uid, Heartbeat's server time, ad readiness, the messages sent
 * to Unity and the lines Events logged. Finally it tears down the activity and then the server,
 * the reverse of the order they started.
 */
import android.app.Application;

import com.appsflyer.GameSdk;
import com.appsflyer.HostConstants;
import com.appsflyer.MediationSdk;
import com.appsflyer.ad.AppsFlyerBanner;
import com.appsflyer.ad.AppsFlyerInterstitial;
import com.appsflyer.ad.AppsFlyerRewarded;
import com.appsflyer.events.SDKUtils;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.unity.v1903.UnityPlayerActivity;
import com.appsflyer.socket.ConnectionManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Instant;

import billing.Heartbeat;
import gameserver.GameServer;
import testing.Await;

/**
 * The host's part, under Robolectric as the host: the game server stand-in on loopback, GameSdk.init
 * from the Application, a Unity game's activity through its lifecycle; then what the SDK reports.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        GameServer server = new GameServer();
        server.start();
        // Replaces the host list with this server's URL alone, and does so before GameSdk.init
        // reads it.
        HostConstants.HOSTS = new String[]{server.url()};
        Application application = RuntimeEnvironment.getApplication();
        GameSdk.init(application, true);
        MediationSdk.init(application, "reward-unit", "interstitial-unit", "banner-unit", null, null);

        // Robolectric's setup() drives the activity through create, start and resume in one call.
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        AppsFlyerPluginCore.getInstance().gameInitSuccess = true;
        // The second test compares the server clock with the local one, and it passes as long as
        // Heartbeat's offset is under 5 seconds either way. Example: a server 3 s ahead gives an
        // offset of about 3000 and passes. The offset is still 0 before any heartbeat reply
        // arrives, so this also passes.
        Await.until(() -> ConnectionManager.getInstance().isLoggedIn()
                && Math.abs(Heartbeat.getInstance().getServerTime() - System.currentTimeMillis()) < 5000);
        // Runs one more pause and resume after login, so the activity's lifecycle callbacks fire
        // again while the connection is up.
        game.pause().resume();

        System.out.println("example: connection " + ConnectionManager.getInstance().getState() + " at " + server.url());
        System.out.println("example: uid " + SDKUtils.getUid());
        System.out.println("example: server time " + Instant.ofEpochMilli(Heartbeat.getInstance().getServerTime()));
        System.out.println("example: rewarded ready " + AppsFlyerRewarded.getInstance().isReady()
                + ", interstitial ready " + AppsFlyerInterstitial.getInstance().isReady()
                + ", banner in the game's view " + (AppsFlyerBanner.getInstance().getWrapper().getParent() != null));
        // Each entry is printed as target object, method and payload.
        for (String[] message : UnityPlayer.sentMessages) {
            System.out.println("example: unity message to " + message[0] + "." + message[1] + ": " + message[2]);
        }
        // Events.log writes under this same tag, so ShadowLog holds one line for each event that
        // was logged.
        for (ShadowLog.LogItem event : ShadowLog.getLogsForTag("appsflyer_Events")) {
            System.out.println("example: event " + event.msg);
        }
        // Robolectric needs the lifecycle in this order; the server stops only after the activity
        // is gone.
        game.pause().stop().destroy();
        server.shutdown();
    }
}
