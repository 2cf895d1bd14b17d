/*
 * Creating LayaActivity before game init must run no script; with gameInitSuccess set and one
 * unconsumed in-app purchase in the billing stub, start and resume must run two scripts, the first
 * naming the order id.
 */
package laya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.laya.v1.LayaActivity;
import java.util.List;
import layaair.game.browser.ConchJNI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LayaAppsFlyerBridgeTest {

    @Test
    public void gameGetsUnconsumedPurchasesOnlyAfterGameInit() {
        ActivityController<LayaActivity> c = Robolectric.buildActivity(LayaActivity.class).create();
        // Relies on the static ConchJNI.scripts list being empty at first, since this test never
        // clears it.
        assertEquals(List.of(), ConchJNI.scripts);

        AppsFlyerPluginCore.getInstance().gameInitSuccess = true;
        BillingClient.addPurchase(BillingClient.INAPP, new Purchase("gems", "order-1", 0));
        c.start().resume();
        assertEquals(2, ConchJNI.scripts.size());
        assertTrue(ConchJNI.scripts.get(0), ConchJNI.scripts.get(0).contains("order-1"));
    }
}
