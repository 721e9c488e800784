// Stand-in for Google Play Billing's BillingClient: no Play Store exists here, so it answers
// unpaid. It connects, finds no product (ITEM_UNAVAILABLE), owns nothing and never makes a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * Each listener here is called at once, inside the calling method, where the library answers later
 * on the main thread; launchBillingFlow even reports to the purchases listener, with a null list,
 * before it returns.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    public void endConnection() {
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        responseListener.onSkuDetailsResponse(result(BillingResponseCode.ITEM_UNAVAILABLE), new ArrayList<SkuDetails>());
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult unavailable = result(BillingResponseCode.ITEM_UNAVAILABLE);
        listener.onPurchasesUpdated(unavailable, null);
        return unavailable;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
