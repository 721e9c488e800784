// Stand-in for Google Play Billing's SkuDetails: the billing stand-in never finds a product, so
// none is ever made.
package com.android.billingclient.api;

public class SkuDetails {
    private SkuDetails() {
    }
}
