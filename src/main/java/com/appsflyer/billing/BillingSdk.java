/*
 * Lifecycle hooks for billing: a resume queries purchases again, and a destroy ends the store
 * connection.
 */
package com.appsflyer.billing;

import android.app.Activity;

import billing.BillingManager;

public class BillingSdk {

    // 回到前台时重新查询
    public static void onResume(Activity activity) {
        BillingManager.getInstance().queryPurchases();
    }

    public static void onDestroyed(Activity activity) {
        BillingManager.getInstance().endConnection();
    }
}
