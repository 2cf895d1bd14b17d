/*
 * Holds one BillingClient. init builds it from SdkBootstrap's context, and startBilling builds it
 * from the activity if it is still missing, then connects. Once the connection is up,
 * queryPurchases runs. It reports every in-app purchase as unconsumed, and only the subscriptions
 * that expire after Heartbeat's server time, through the bridge in PluginApiHolder.
 */
package billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.SdkBootstrap;
import com.appsflyer.plugin.AppsFlyerCallPluginApi;
import com.appsflyer.plugin.PluginApiHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 连接商店, 把尚未消耗的购买和有效的订阅交给游戏
 */
public class BillingManager {

    private static BillingManager instance;

    private BillingClient client;

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Does nothing if SdkBootstrap.init has not run (its context is null) or if a client already
     * exists. In either case startBilling can still build the client later.
     */
    public void init() {
        if (client == null && SdkBootstrap.getContext() != null) {
            client = new BillingClient(SdkBootstrap.getContext());
        }
    }

    public void startBilling(Activity activity) {
        if (client == null) {
            client = new BillingClient(activity.getApplicationContext());
        }
        // The query runs from the Runnable handed to startConnection, not directly here.
        client.startConnection(new Runnable() {
            @Override
            public void run() {
                queryPurchases();
            }
        });
    }

    public void queryPurchases() {
        AppsFlyerCallPluginApi pluginApi = PluginApiHolder.getInstance().getPluginApi();
        // Returns without sending anything if there is no client, the client is not ready, or no
        // bridge is registered yet. BillingSdk.onResume calls this again on every resume.
        if (client == null || !client.isReady() || pluginApi == null) {
            return;
        }
        List<BillingIapUnconsumedItem> unconsumed = new ArrayList<>();
        // Every in-app purchase the client returns is reported, with only its product id and order
        // id.
        for (Purchase purchase : client.queryPurchases(BillingClient.INAPP)) {
            BillingIapUnconsumedItem item = new BillingIapUnconsumedItem();
            item.id = purchase.getProductId();
            item.orderId = purchase.getOrderId();
            unconsumed.add(item);
        }
        // The list is sent even when it is empty, so the game is told that nothing is pending.
        pluginApi.onBillingIapUnconsumedItemUpdated(unconsumed);

        List<BillingSubscriptionItem> subscriptions = new ArrayList<>();
        for (Purchase purchase : client.queryPurchases(BillingClient.SUBS)) {
            // Expiry is compared with the server clock, not the device clock, and the test is
            // strict. Example: an expiry 1 ms past server time is kept, while one equal to it is
            // dropped.
            if (purchase.getExpiryTimeMillis() > Heartbeat.getInstance().getServerTime()) {
                BillingSubscriptionItem item = new BillingSubscriptionItem();
                item.id = purchase.getProductId();
                item.expireTime = purchase.getExpiryTimeMillis();
                subscriptions.add(item);
            }
        }
        pluginApi.onBillingSubscribeUpdated(subscriptions);
    }

    /**
     * The client reference is kept, so a later startBilling reconnects the same client.
     */
    public void endConnection() {
        if (client != null) {
            client.endConnection();
        }
    }
}
