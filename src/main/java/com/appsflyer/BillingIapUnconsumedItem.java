/*
 * An in-app purchase not yet consumed, sent to the game as JSON.
 */
package com.appsflyer;

public class BillingIapUnconsumedItem {
    public String id;
    public String orderId;
}
