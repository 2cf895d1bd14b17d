package com.appsflyer.plugin;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.GameSdk;

import java.util.List;

/**
 * Base of the game engines' bridges: w_f sends one message into the game.
 * The onBilling methods send their list into the game through w_f, under the method's own name,
 * as JSON; a bridge may override them.
 */
public abstract class e_f_2 implements AppsFlyerCallPluginApi {

    protected abstract void w_f(String methodName, String payload);

    @Override
    public void onBillingIapItemDetails(List<BillingItemDetails> itemDetailsList) {
        w_f("onBillingIapItemDetails", GameSdk.getGson().toJson(itemDetailsList));
    }

    @Override
    public void onBillingIapUnconsumedItemUpdated(List<BillingIapUnconsumedItem> unconsumedItemList) {
        w_f("onBillingIapUnconsumedItemUpdated", GameSdk.getGson().toJson(unconsumedItemList));
    }

    @Override
    public void onBillingSubscribeItemDetails(List<BillingItemDetails> itemDetailsList) {
        w_f("onBillingSubscribeItemDetails", GameSdk.getGson().toJson(itemDetailsList));
    }

    @Override
    public void onBillingSubscribeUpdated(List<BillingSubscriptionItem> subscriptionItemList) {
        w_f("onBillingSubscribeUpdated", GameSdk.getGson().toJson(subscriptionItemList));
    }
}
