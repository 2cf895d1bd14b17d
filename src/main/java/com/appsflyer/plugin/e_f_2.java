package com.appsflyer.plugin;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;

import java.util.List;

/**
 * Base of the game engines' bridges: w_f sends one message into the game.
 * A bridge that hands billing to its game overrides the onBilling methods.
 */
public abstract class e_f_2 implements AppsFlyerCallPluginApi {

    protected abstract void w_f(String methodName, String payload);

    @Override
    public void onBillingIapItemDetails(List<BillingItemDetails> itemDetailsList) {
    }

    @Override
    public void onBillingIapUnconsumedItemUpdated(List<BillingIapUnconsumedItem> unconsumedItemList) {
    }

    @Override
    public void onBillingSubscribeItemDetails(List<BillingItemDetails> itemDetailsList) {
    }

    @Override
    public void onBillingSubscribeUpdated(List<BillingSubscriptionItem> subscriptionItemList) {
    }
}
