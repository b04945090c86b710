package com.prinoRix.inappbillingVideoMaker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import adapters.SubscriptionsAdapter;

import callbacks.ProductClickListener;

import listeners.SoundFile;
import listeners.SoundItem;
import listeners.SubscriptionsPurchasesResponseListener;
import listeners.SubscriptionsPurchasesUpdatedListener;

import params.QueryParams;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.BaseActivityVideoMaker;

/**
 * Subscription counterpart of RemoveAdsActivity. It queries "subs" products, and the exit button
 * is handled by SoundItem.
 */
public class Subscriptions extends BaseActivityVideoMaker implements ProductClickListener {

    public SubscriptionsAdapter adapter;
    public Subscriptions activity;
    public ArrayList<com.android.billingclient.api.d_2> products;
    public com.android.billingclient.api.a_2 billingClient;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public Handler handler;
    public static final int initialState = 0;

    @Override
    public final void launchBilling(int i) {
        com.android.billingclient.api.d_2 product = products.get(i);
        com.android.billingclient.api.b_2.b_3.a_2 paramsBuilder = new com.android.billingclient.api.b_2.b_3.a_2();
        paramsBuilder.a = product;
        if (product.a() != null) {
            paramsBuilder.b = product.a().b;
        }
        // Subscriptions use the offer token of the first offer
        String offerToken = paramsBuilder.b = ((com.android.billingclient.api.d_2.d_3) product.i.get(0)).b;
        if (paramsBuilder.a == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        if (offerToken == null) {
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
        }
        List<com.android.billingclient.api.b_2.b_3> productDetailsParamsList = ImmutableList.of(new com.android.billingclient.api.b_2.b_3(paramsBuilder));
        com.android.billingclient.api.b_2.a_2 flowParamsBuilder = new com.android.billingclient.api.b_2.a_2();
        flowParamsBuilder.a = new ArrayList<>(productDetailsParamsList);
        com.android.billingclient.api.b_2 billingFlowParams = flowParamsBuilder.a();
        // The billing call receives the activity field, which is set in onCreate.
        billingClient.k(activity, billingFlowParams);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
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
        findViewById(R.id.btnExit).setOnClickListener(new SoundItem(Subscriptions.this));
        handler = new Handler();
        activity = this;
        SubscriptionsPurchasesUpdatedListener purchasesUpdatedListener = new SubscriptionsPurchasesUpdatedListener(Subscriptions.this);
        billingClient = new com.android.billingclient.api.a_2(this, purchasesUpdatedListener);
        // The connection callback is SoundFile, which is given this activity.
        billingClient.m(new SoundFile(Subscriptions.this));
    }


    @Override
    public final void onResume() {
        super.onResume();
        QueryParams.Builder queryParamsBuilder = new QueryParams.Builder();
        queryParamsBuilder.productType = "subs";
        billingClient.h(queryParamsBuilder.build(), new SubscriptionsPurchasesResponseListener(Subscriptions.this));
    }

}
