package laya;

import static org.junit.Assert.assertEquals;

import com.appsflyer.plugin.AppsFlyerPluginCore;
import java.util.List;
import layaair.game.browser.ConchJNI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayaAppsFlyerBridgeTest {

    @Test
    public void runsScriptOnlyAfterGameInit() {
        LayaAppsFlyerBridge bridge = new LayaAppsFlyerBridge();
        bridge.w_f("early", "0");
        AppsFlyerPluginCore.getInstance().gameInitSuccess = true;
        bridge.w_f("m", "p");
        assertEquals(List.of("#m#p#"), ConchJNI.scripts);
    }
}
