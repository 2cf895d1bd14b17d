/*
 * Checks that CocosAppsFlyerBridge drops messages sent before the game signals init, and after
 * init posts a script to the Cocos JavaScript bridge on the main looper.
 */
package cocos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import java.util.List;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CocosAppsFlyerBridgeTest {

    @Test
    public void evaluatesScriptOnlyAfterGameInit() {
        AppsFlyerPluginCore core = AppsFlyerPluginCore.getInstance();
        core.activity = Robolectric.buildActivity(Cocos2dxActivity.class).create().get();
        CocosAppsFlyerBridge bridge = new CocosAppsFlyerBridge();
        // Dropped, not queued: it never appears in scripts, even after init.
        bridge.sendMessage("early", "0");
        core.gameInitSuccess = true;
        bridge.sendMessage("m", "p");
        // Scripts are evaluated only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("#m#p#"), Cocos2dxJavascriptJavaBridge.scripts);
    }
}
