package com.appsflyer.plugin;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.GameSdk;

import java.util.List;

/**
 * Base of the game engines' bridges: sendMessage sends one message into the game.
 * The onBilling methods send their list into the game through sendMessage, under the method's own name,
 * as JSON; a bridge may override them.
 */
public abstract class AppsFlyerBridge implements AppsFlyerCallPluginApi {

    protected abstract void sendMessage(String methodName, String payload);

    @Override
    public void onBillingIapItemDetails(List<BillingItemDetails> itemDetailsList) {
        sendMessage("onBillingIapItemDetails", GameSdk.getGson().toJson(itemDetailsList));
    }

    @Override
    public void onBillingIapUnconsumedItemUpdated(List<BillingIapUnconsumedItem> unconsumedItemList) {
        sendMessage("onBillingIapUnconsumedItemUpdated", GameSdk.getGson().toJson(unconsumedItemList));
    }

    @Override
    public void onBillingSubscribeItemDetails(List<BillingItemDetails> itemDetailsList) {
        sendMessage("onBillingSubscribeItemDetails", GameSdk.getGson().toJson(itemDetailsList));
    }

    @Override
    public void onBillingSubscribeUpdated(List<BillingSubscriptionItem> subscriptionItemList) {
        sendMessage("onBillingSubscribeUpdated", GameSdk.getGson().toJson(subscriptionItemList));
    }
}
