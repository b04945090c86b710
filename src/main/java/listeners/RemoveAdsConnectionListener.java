/*
 * Handles both steps of the remove-ads screen's billing setup. An OK connection queries details
 * for the single in-app product and passes this same object as the response listener. The response
 * is then applied on the activity's handler, which fills the activity's product list, adapter and
 * recycler view. A non-OK setup sends no query, so the screen keeps showing its progress bar.
 */
package listeners;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;
import com.prinoRix.inappbillingVideoMaker.RemoveAdsActivity;

import java.util.List;

import adapters.RemoveAdsAdapter;

/**
 * RemoveAdsActivity's billing connection: once connected it asks for the in-app product's
 * details, then lists them (RemoveAdsAdapter) in place of the progress bar.
 */
public class RemoveAdsConnectionListener implements BillingClientStateListener, ProductDetailsResponseListener {
    /** The one-time product that removes the ads. */
    public static final String PRODUCT_ID = "remove_ads";
    private final RemoveAdsActivity activity;

    public RemoveAdsConnectionListener(RemoveAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any other response code leaves the product list empty and the progress bar showing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            activity.billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                    .setProductList(ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(PRODUCT_ID).setProductType(BillingClient.ProductType.INAPP).build()))
                    .build(), this);
        }
    }

    /**
     * Nothing reconnects from here after the service drops.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // The work is posted to the activity's handler, so the list and views change on that
        // handler's thread whatever thread the billing library answers on.
        activity.handler.post(() -> {
            // The billing result's code is not looked at here. Whatever list arrives is appended
            // to the activity's products, keeping anything already in it.
            activity.products.addAll(productDetailsList);
            // Each response builds a new adapter over the same shared products list.
            activity.adapter = new RemoveAdsAdapter(activity.products, activity);
            activity.recyclerView.setAdapter(activity.adapter);
            activity.progressBar.setVisibility(View.GONE);
        });
    }
}
