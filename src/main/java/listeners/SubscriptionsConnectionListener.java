/*
 * Drives the subscriptions screen's billing setup in two steps. An OK setup builds one SUBS
 * product entry for each id in PRODUCT_IDS and queries their details, with this object as the
 * response listener. The response is posted to the activity's handler, where it fills the
 * activity's product list, adapter and recycler view and hides the progress bar. Other setup
 * results and disconnects do nothing.
 */
package listeners;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.prinoRix.inappbillingVideoMaker.Subscriptions;

import java.util.ArrayList;
import java.util.List;

import adapters.SubscriptionsAdapter;

/**
 * The Subscriptions screen's billing connection: once connected it asks for the subscriptions'
 * details, then lists them (SubscriptionsAdapter) in place of the progress bar.
 */
public class SubscriptionsConnectionListener implements BillingClientStateListener, ProductDetailsResponseListener {
    /** The subscriptions offered. */
    public static final String[] PRODUCT_IDS = {"premium_monthly", "premium_yearly"};
    private final Subscriptions activity;

    public SubscriptionsConnectionListener(Subscriptions activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // The query holds one entry per id, in PRODUCT_IDS order, so adding an id to that
            // array is enough to have it asked for.
            List<QueryProductDetailsParams.Product> products = new ArrayList<>();
            for (String id : PRODUCT_IDS) {
                products.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(id).setProductType(BillingClient.ProductType.SUBS).build());
            }
            // The query is sent only after an OK setup, and this same listener receives the
            // answer.
            activity.billingClient.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder().setProductList(products).build(), this);
        }
    }

    /**
     * A dropped connection is not retried from here.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // The work is posted to the activity's handler, so the views change on that handler's
        // thread rather than on the billing callback's thread.
        activity.handler.post(() -> {
            // The response code is not checked. Whatever arrives is appended to the activity's
            // list, keeping what is already there.
            activity.products.addAll(productDetailsList);
            // Each response builds a new adapter over the same shared products list.
            activity.adapter = new SubscriptionsAdapter(activity.products, activity);
            activity.recyclerView.setAdapter(activity.adapter);
            activity.progressBar.setVisibility(View.GONE);
        });
    }
}
