/*
 * Product details sent to the game: id, type and price strings.
 */
package com.appsflyer;

public class BillingItemDetails {
    public String id;
    public String type;
    public String price;
    public String originalPrice;
}
