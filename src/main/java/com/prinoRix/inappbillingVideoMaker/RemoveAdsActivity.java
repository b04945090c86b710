package com.prinoRix.inappbillingVideoMaker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import acknowledgement.AcknowledgeResponseListener;

import adapters.RemoveAdsAdapter;

import callbacks.ProductClickListener;

import listeners.RemoveAdsConnectionListener;
import listeners.ZoomInClickListener;

import params.AcknowledgeParams;
import params.QueryParams;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import ixtedex.videomaker.R;

import queries.RemoveAdsPurchasesResponseListener;

import updates.RemoveAdsPurchasesUpdatedListener;

/**
 * Lists one-time "inapp" products. The billing client is created and connected in onCreate, and
 * owned purchases are queried again on every resume.
 */
public class RemoveAdsActivity extends AppCompatActivity implements ProductClickListener {
    public RemoveAdsActivity activity;
    public com.android.billingclient.api.a_2 billingClient;
    public Handler handler;
    public RemoveAdsAdapter adapter;
    public FloatingActionButton fab;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    public ArrayList<d_2> products;
    public static final int initialState = 0;

    @Override
    public final void launchBilling(int i) {
        d_2 product = products.get(i);
        com.android.billingclient.api.b_2.b_3.a_2 paramsBuilder = new com.android.billingclient.api.b_2.b_3.a_2();
        paramsBuilder.a = product;
        // paramsBuilder.b is filled only when product.a() is non-null; otherwise the check below
        // throws.
        if (product.a() != null) {
            paramsBuilder.b = product.a().b;
        }
        if (paramsBuilder.a == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        if (paramsBuilder.b == null) {
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
        }
        List<com.android.billingclient.api.b_2.b_3> productDetailsParamsList = ImmutableList.of(new com.android.billingclient.api.b_2.b_3(paramsBuilder));
        com.android.billingclient.api.b_2.a_2 flowParamsBuilder = new com.android.billingclient.api.b_2.a_2();
        flowParamsBuilder.a = new ArrayList<>(productDetailsParamsList);
        com.android.billingclient.api.b_2 billingFlowParams = flowParamsBuilder.a();
        // The flow carries exactly one product, wrapped in an immutable single-entry list.
        billingClient.k(activity, billingFlowParams);
    }

    public final void acknowledgePurchase(Purchase purchase) {
        // A missing "acknowledged" key counts as true, so purchases without that key are never
        // sent for acknowledgement.
        if (purchase.c.optBoolean("acknowledged", true)) {
            return;
        }
        new AcknowledgeParams.Builder();
        JSONObject purchaseJson = purchase.c;
        // Falls back to the "purchaseToken" key when "token" is absent
        String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        AcknowledgeParams acknowledgePurchaseParams = new AcknowledgeParams();
        acknowledgePurchaseParams.purchaseToken = purchaseToken;
        // The response goes to AcknowledgeResponseListener, which is given this activity.
        billingClient.i(acknowledgePurchaseParams, new AcknowledgeResponseListener(RemoveAdsActivity.this));
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed() runs first, then the home screen is opened with "from" set to "0".
        super.onBackPressed();
        startActivity(new Intent(activity, MainHomeApplicationVideoMaker.class).putExtra("from", "0"));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);
        activity = this;
        handler = new Handler();
        products = new ArrayList<>();
        Toolbar toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerview);
        fab = findViewById(R.id.fab);
        progressBar = findViewById(R.id.loadProducts);
        RemoveAdsPurchasesUpdatedListener purchasesUpdatedListener = new RemoveAdsPurchasesUpdatedListener(RemoveAdsActivity.this);
        billingClient = new com.android.billingclient.api.a_2(this, purchasesUpdatedListener);
        billingClient.m(new RemoveAdsConnectionListener(RemoveAdsActivity.this));

        fab.setOnClickListener(new ZoomInClickListener(RemoveAdsActivity.this, 0));
    }


    @Override
    public final void onResume() {
        super.onResume();
        QueryParams.Builder queryParamsBuilder = new QueryParams.Builder();
        queryParamsBuilder.productType = "inapp";
        billingClient.h(queryParamsBuilder.build(), new RemoveAdsPurchasesResponseListener(RemoveAdsActivity.this));
    }

}
