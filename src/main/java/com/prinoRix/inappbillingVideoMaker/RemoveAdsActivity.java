/*
 * Lists in-app products for removing ads and starts a Play Billing purchase for the one picked.
 * onCreate builds the billing client with a purchases-updated listener and starts its connection.
 * onResume queries owned "inapp" purchases each time the screen comes back to the front. A product
 * click arrives as launchBilling with a position in products. Each listener object is handed this
 * activity so it can act on the screen.
 */
package com.prinoRix.inappbillingVideoMaker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import acknowledgement.AcknowledgeResponseListener;

import adapters.RemoveAdsAdapter;

import callbacks.ProductClickListener;

import listeners.BackClickListener;
import listeners.RemoveAdsConnectionListener;

import params.AcknowledgeParams;
import params.QueryParams;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import ixtedex.videomaker.R;

import queries.RemoveAdsPurchasesResponseListener;

import updates.RemoveAdsPurchasesUpdatedListener;

public class RemoveAdsActivity extends AppCompatActivity implements ProductClickListener {
    /**
     * This is the same object as this, set in onCreate. It serves as the Activity for the billing
     * flow and as the Context for the home Intent.
     */
    public RemoveAdsActivity activity;
    public BillingClient billingClient;
    public Handler handler;
    public RemoveAdsAdapter adapter;
    public FloatingActionButton fab;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    /**
     * Created empty in onCreate; launchBilling reads it by position.
     */
    public ArrayList<ProductDetails> products;
    public static final int initialState = 0;

    @Override
    public final void launchBilling(int i) {
        // i must be a valid index into products, or get throws IndexOutOfBoundsException. While
        // the list is empty, no purchase can start.
        ProductDetails product = products.get(i);
        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
        paramsBuilder.setProductDetails(product);
        // The offer token is set only when the product has a one-time offer; otherwise build()
        // throws.
        if (product.getOneTimePurchaseOfferDetails() != null) {
            paramsBuilder.setOfferToken(product.getOneTimePurchaseOfferDetails().getOfferToken());
        }
        // Each flow carries exactly one product. The single params object is wrapped in a list,
        // then copied to an ArrayList for the flow builder.
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = ImmutableList.of(paramsBuilder.build());
        BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
        flowParamsBuilder.setProductDetailsParamsList(new ArrayList<>(productDetailsParamsList));
        BillingFlowParams billingFlowParams = flowParamsBuilder.build();
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    public final void acknowledgePurchase(Purchase purchase) {
        // An already acknowledged purchase returns at once, so acknowledging the same purchase
        // twice does nothing.
        if (purchase.isAcknowledged()) {
            return;
        }
        new AcknowledgeParams.Builder();
        // The "token" key of the purchase's JSON, else its "purchaseToken"
        String purchaseToken = purchase.getPurchaseToken();
        // A missing token stops here with IllegalArgumentException, before any request reaches the
        // billing client.
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        AcknowledgeParams acknowledgePurchaseParams = new AcknowledgeParams();
        acknowledgePurchaseParams.purchaseToken = purchaseToken;
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgeResponseListener(RemoveAdsActivity.this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the home activity is started with extra from="0", and
        // this screen finishes.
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
        // enablePendingPurchases must be called on the builder before build. Results of the
        // billing flow come back through purchasesUpdatedListener.
        billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        // The connection is asynchronous, so onCreate returns before it is ready. The connection
        // listener is given this activity to act once it is.
        billingClient.startConnection(new RemoveAdsConnectionListener(RemoveAdsActivity.this));

        fab.setOnClickListener(new BackClickListener(RemoveAdsActivity.this, 0));
    }


    @Override
    public final void onResume() {
        super.onResume();
        QueryParams.Builder queryParamsBuilder = new QueryParams.Builder();
        // Only one-time products are queried here; Subscriptions runs the same query with "subs".
        queryParamsBuilder.productType = "inapp";
        // This runs on every resume, including the first one after onCreate, so owned purchases
        // are read again whenever the screen returns.
        billingClient.queryPurchasesAsync(queryParamsBuilder.build(), new RemoveAdsPurchasesResponseListener(RemoveAdsActivity.this));
    }

}
