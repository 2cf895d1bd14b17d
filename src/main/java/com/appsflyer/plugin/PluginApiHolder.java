/*
 * A single slot for the game's bridge. Until it is set, BillingManager.queryPurchases sends
 * nothing.
 */
package com.appsflyer.plugin;

/**
 * Keeps the game's bridge for the SDK to call.
 */
public class PluginApiHolder {
    private static final PluginApiHolder INSTANCE = new PluginApiHolder();

    private AppsFlyerCallPluginApi pluginApi;

    public static PluginApiHolder getInstance() {
        return INSTANCE;
    }

    public void setPluginApi(AppsFlyerCallPluginApi pluginApi) {
        // Replaces any earlier bridge; passing null empties the slot.
        this.pluginApi = pluginApi;
    }

    public AppsFlyerCallPluginApi getPluginApi() {
        return pluginApi;
    }
}
