package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app store's billing client. The store answers unpaid: it holds no purchase
 * and no subscription, unless a test's own call to addPurchase puts one there.
 */
public class BillingClient {

    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";

    private static final List<Purchase> inapp = new ArrayList<>();
    private static final List<Purchase> subs = new ArrayList<>();

    private boolean ready;

    public BillingClient(Context context) {
    }

    /** For tests only: the store records a purchase of the given type. */
    public static void addPurchase(String type, Purchase purchase) {
        (SUBS.equals(type) ? subs : inapp).add(purchase);
    }

    public void startConnection(Runnable onReady) {
        ready = true;
        onReady.run();
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public List<Purchase> queryPurchases(String type) {
        return ready ? new ArrayList<>(SUBS.equals(type) ? subs : inapp) : new ArrayList<>();
    }
}
