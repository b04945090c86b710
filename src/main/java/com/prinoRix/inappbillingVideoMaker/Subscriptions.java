/*
 * Lists subscription products and starts a Play Billing purchase for the one the user picks. It
 * follows the same path as RemoveAdsActivity: the connection is started in onCreate, purchases are
 * queried on each resume, and clicks arrive as launchBilling. It differs in extending
 * BaseActivityVideoMaker, in taking the offer token from the subscription's first offer, and in
 * building BackClickListener with the activity alone.
 */
package com.prinoRix.inappbillingVideoMaker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import adapters.SubscriptionsAdapter;

import callbacks.ProductClickListener;

import listeners.BackClickListener;
import listeners.SubscriptionsConnectionListener;
import listeners.SubscriptionsPurchasesResponseListener;
import listeners.SubscriptionsPurchasesUpdatedListener;

import params.QueryParams;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.BaseActivityVideoMaker;

/**
 * Subscription counterpart of RemoveAdsActivity. It queries "subs" products, and the exit button
 * leaves the screen as Back does.
 */
public class Subscriptions extends BaseActivityVideoMaker implements ProductClickListener {

    public SubscriptionsAdapter adapter;
    public Subscriptions activity;
    /**
     * Created empty in onCreate. launchBilling reads it by position, so i must be in range or get
     * throws.
     */
    public ArrayList<ProductDetails> products;
    public BillingClient billingClient;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public Handler handler;
    public static final int initialState = 0;

    @Override
    public final void launchBilling(int i) {
        ProductDetails product = products.get(i);
        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
        paramsBuilder.setProductDetails(product);
        if (product.getOneTimePurchaseOfferDetails() != null) {
            paramsBuilder.setOfferToken(product.getOneTimePurchaseOfferDetails().getOfferToken());
        }
        // Subscriptions use the offer token of the first offer
        String offerToken = product.getSubscriptionOfferDetails().get(0).getOfferToken();
        // Any one-time token set above is replaced here, because the builder keeps the last value
        // passed to setOfferToken.
        paramsBuilder.setOfferToken(offerToken);
        if (offerToken == null) {
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
        }
        // A single ProductDetailsParams goes into the flow, so each purchase covers one product.
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(paramsBuilder.build());
        BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
        flowParamsBuilder.setProductDetailsParamsList(new ArrayList<>(productDetailsParamsList));
        BillingFlowParams billingFlowParams = flowParamsBuilder.build();
        // activity is this, assigned in onCreate before the billing client exists. It is therefore
        // set by the time any click can start a flow.
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Back leads to the home screen with from="0" and ends this activity, the same as in
        // RemoveAdsActivity.
        startActivity(new Intent(activity, MainHomeApplicationVideoMaker.class).putExtra("from", "0"));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptions);
        products = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.loadProducts);
        // btnExit gets a BackClickListener built with this activity only, unlike the fab in
        // RemoveAdsActivity, which also passes 0.
        findViewById(R.id.btnExit).setOnClickListener(new BackClickListener(Subscriptions.this));
        handler = new Handler();
        activity = this;
        SubscriptionsPurchasesUpdatedListener purchasesUpdatedListener = new SubscriptionsPurchasesUpdatedListener(Subscriptions.this);
        // Built after products, views, handler and activity are assigned, so the listeners created
        // from here on find them set.
        billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        // The connection callback is SubscriptionsConnectionListener, which is given this activity.
        billingClient.startConnection(new SubscriptionsConnectionListener(Subscriptions.this));
    }


    @Override
    public final void onResume() {
        super.onResume();
        QueryParams.Builder queryParamsBuilder = new QueryParams.Builder();
        // Subscriptions are queried as "subs" on each resume. The result goes to
        // SubscriptionsPurchasesResponseListener, which holds this activity.
        queryParamsBuilder.productType = "subs";
        billingClient.queryPurchasesAsync(queryParamsBuilder.build(), new SubscriptionsPurchasesResponseListener(Subscriptions.this));
    }

}
