/*
 * Start opens First_Activity. Remove ads runs an asynchronous chain on the one BillingClient built
 * in onCreate: connect, query the single in-app product, then launch Play's flow. Because the
 * activity registered itself as the listener, the outcome arrives in onPurchasesUpdated. Every
 * failing step, from setup through the product query to the purchase result, ends in the same
 * notCompleted toast. The client is shared by all these callbacks and its connection is ended in
 * onDestroy.
 */
package russian.english.translator.appcompany;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen after the splash. Start opens the home screen; remove ads buys
 * PrefManager.REMOVE_ADS_PRODUCT_ID through Google Play Billing, and only a completed purchase of
 * that product sets the remove-ads flag.
 */
public class TapToStart_Activity extends Activity implements PurchasesUpdatedListener {
    /**
     * Holds the remove-ads flag that onPurchasesUpdated turns on with setvalue(true).
     */
    PrefManager prefManager;
    /**
     * Built once per screen; buyRemoveAds starts a connection on it at each tap, and onDestroy
     * ends it.
     */
    BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taptostart_activity);
        prefManager = new PrefManager(this);
        // The Billing library will not build a client without enablePendingPurchases, and
        // setListener(this) sends every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start does not finish this screen, so back from First_Activity returns here.
                startActivity(new Intent(TapToStart_Activity.this, First_Activity.class));
            }
        });
        findViewById(R.id.btn_remove_ads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyRemoveAds();
            }
        });
    }

    /**
     * Connects, looks the product up and opens Play's purchase sheet; the result comes back to
     * onPurchasesUpdated.
     */
    void buyRemoveAds() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed setup, such as billing being unavailable on the device, ends the flow
                // with the toast before any product query.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    notCompleted();
                    return;
                }
                List<String> skuList = new ArrayList<String>();
                // Only this one product id is queried, so in a non-empty answer the first entry is
                // that product.
                skuList.add(PrefManager.REMOVE_ADS_PRODUCT_ID);
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                            // Opens Play's purchase sheet; its outcome is not returned here but
                            // delivered to onPurchasesUpdated.
                            billingClient.launchBillingFlow(TapToStart_Activity.this,
                                    BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build());
                        } else {
                            // An error code or an empty list, for example a product id that Play
                            // does not know, ends in the toast.
                            notCompleted();
                        }
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancel or error code, or a null list, skips the loop and falls through to
        // notCompleted.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // A pending purchase is not paid yet.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        && purchase.getSkus().contains(PrefManager.REMOVE_ADS_PRODUCT_ID)) {
                    // The flag is set without waiting for the acknowledgement callback below.
                    prefManager.setvalue(true);
                    // Play refunds a purchase that is not acknowledged within three days.
                    if (!purchase.isAcknowledged()) {
                        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build(),
                                new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(BillingResult result) {
                                    }
                                });
                    }
                    Toast.makeText(this, "Ads removed. Thank you!", Toast.LENGTH_SHORT).show();
                    // Stops at the first matching purchase, so the rest of the list is not
                    // examined and no failure toast follows.
                    return;
                }
            }
        }
        // Reached on any non-OK result, and also on an OK result whose purchases are all pending
        // or are for other products.
        notCompleted();
    }

    /**
     * The shared end of every failed branch, called from the setup and query callbacks as well as
     * from onPurchasesUpdated.
     */
    void notCompleted() {
        Toast.makeText(this, "Purchase not completed", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Ends the Play connection held by this screen's client before the activity itself is torn
        // down.
        billingClient.endConnection();
        super.onDestroy();
    }
}
