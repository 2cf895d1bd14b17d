/*
 * An active subscription: product id and expiry in epoch milliseconds.
 */
package com.appsflyer;

public class BillingSubscriptionItem {
    public String id;
    public long expireTime;
}
