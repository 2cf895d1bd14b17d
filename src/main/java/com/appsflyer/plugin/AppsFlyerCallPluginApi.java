/*
 * Callbacks that carry billing data to the game. BillingManager calls the unconsumed and
 * subscription methods through PluginApiHolder, and AppsFlyerBridge implements all four.
 */
package com.appsflyer.plugin;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;

import java.util.List;

/**
 * What the SDK tells the game, through the game engine's bridge.
 */
public interface AppsFlyerCallPluginApi {
    void onBillingIapItemDetails(List<BillingItemDetails> itemDetailsList);

    /**
     * Receives the full current list, which may be empty.
     */
    void onBillingIapUnconsumedItemUpdated(List<BillingIapUnconsumedItem> unconsumedItemList);

    void onBillingSubscribeItemDetails(List<BillingItemDetails> itemDetailsList);

    void onBillingSubscribeUpdated(List<BillingSubscriptionItem> subscriptionItemList);
}
