package com.android.billingclient.api;

/** Stand-in for the app store's record of one purchase not yet consumed, or one subscription. */
public class Purchase {

    private final String productId;
    private final String orderId;
    private final long expiryTimeMillis;

    public Purchase(String productId, String orderId, long expiryTimeMillis) {
        this.productId = productId;
        this.orderId = orderId;
        this.expiryTimeMillis = expiryTimeMillis;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    /** For a subscription: when it runs out (ms); 0 for an in-app item. */
    public long getExpiryTimeMillis() {
        return expiryTimeMillis;
    }
}
