package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener: banner and native ad load events. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
