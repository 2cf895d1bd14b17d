/*
 * Checks that UnityPlayerActivity hands purchases to the game through UnityPlayer messages.
 * Creation sends two empty lists. Resuming with an unconsumed in-app purchase sends that purchase
 * in the first payload and an empty second list. After destroy, a purchase query sends nothing.
 */
package billing;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.unity.v1903.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BillingHandOffTest {

    /**
     * Drains the recorded messages and keeps each one's third element as its payload, so every
     * call sees only messages sent since the last call.
     */
    private static List<String> payloads() {
        List<String> out = new ArrayList<>();
        for (String[] m : UnityPlayer.sentMessages) {
            out.add(m[2]);
        }
        UnityPlayer.sentMessages.clear();
        return out;
    }

    @Test
    public void gameGetsUnconsumedPurchasesUntilDestroy() throws Exception {
        // Set before the activity exists, since the bridge tests show messages sent before game
        // init are dropped.
        AppsFlyerPluginCore.getInstance().gameInitSuccess = true;
        ActivityController<UnityPlayerActivity> c = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        assertEquals(List.of("[]", "[]"), payloads());

        BillingClient.addPurchase(BillingClient.INAPP, new Purchase("gems", "order-1", 0));
        c.start().resume();
        List<String> sent = payloads();
        assertEquals("[]", sent.get(1));
        JSONArray unconsumed = new JSONArray(sent.get(0));
        assertEquals(1, unconsumed.length());
        // every key is "#", so the object keeps only its last value, the order id
        assertEquals("order-1", new JSONObject(unconsumed.getString(0)).getString("#"));

        // After destroy, a fresh query must produce no message at all.
        c.pause().stop().destroy();
        BillingManager.getInstance().queryPurchases();
        assertEquals(List.of(), payloads());
    }
}
