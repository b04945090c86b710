package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingClientStateListener: the result of startConnection. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
