/*
 * Checks that the Unity bridge sends nothing to UnityPlayer.UnitySendMessage until gameInitSuccess
 * is set, and that a list of item details goes out as a JSON array of JSON object texts. setUp
 * clears the stub's static message list and resets the flag, because both outlive a single test.
 */
package unity;

import static org.junit.Assert.assertEquals;

import com.appsflyer.BillingItemDetails;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.unity3d.player.UnityPlayer;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityAppsFlyerBridgeTest {

    private final UnityAppsFlyerBridge bridge = new UnityAppsFlyerBridge();

    @Before
    public void setUp() {
        UnityPlayer.sentMessages.clear();
        AppsFlyerPluginCore.getInstance().gameInitSuccess = false;
    }

    @Test
    public void sendsMessageOnlyAfterGameInit() {
        bridge.sendMessage("early", "0");
        AppsFlyerPluginCore.getInstance().gameInitSuccess = true;
        bridge.sendMessage("m", "p");
        assertEquals(1, UnityPlayer.sentMessages.size());
        // The expected "#" entries match StringDecoder.PLACEHOLDER, the one value the stub decoder
        // returns.
        assertEquals(List.of("#", "m", "p"), List.of(UnityPlayer.sentMessages.get(0)));
    }

    @Test
    public void itemListBecomesArrayOfObjectTexts() throws Exception {
        AppsFlyerPluginCore.getInstance().gameInitSuccess = true;
        BillingItemDetails a = new BillingItemDetails();
        a.originalPrice = "1.99";
        BillingItemDetails b = new BillingItemDetails();
        b.originalPrice = "4.99";
        bridge.onBillingIapItemDetails(List.of(a, b));
        JSONArray arr = new JSONArray(UnityPlayer.sentMessages.get(0)[2]);
        assertEquals(2, arr.length());
        // Each array entry is itself a JSON text whose "#" key holds the price: 1.99 for the first
        // item and 4.99 for the second, so the list's order is kept.
        assertEquals("1.99", new JSONObject(arr.getString(0)).getString("#"));
        assertEquals("4.99", new JSONObject(arr.getString(1)).getString("#"));
    }
}
