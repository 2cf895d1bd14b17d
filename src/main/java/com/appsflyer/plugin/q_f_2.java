package com.appsflyer.plugin;

/**
 * Keeps the game's bridge for the SDK to call.
 */
public class q_f_2 {
    private static final q_f_2 INSTANCE = new q_f_2();

    private AppsFlyerCallPluginApi pluginApi;

    public static q_f_2 X() {
        return INSTANCE;
    }

    public void q_f(AppsFlyerCallPluginApi pluginApi) {
        this.pluginApi = pluginApi;
    }

    public AppsFlyerCallPluginApi getPluginApi() {
        return pluginApi;
    }
}
