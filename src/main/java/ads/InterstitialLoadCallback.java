/*
 * Adapts the ads SDK's load callback to AdLoadCallback: a loaded ad is passed on as it is, and a
 * failure is passed on without its LoadAdError, so AdLoadCallback only learns that loading failed.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Hands the splash interstitial's load result to its AdLoadCallback. */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    private final AdLoadCallback loadCallback;

    public InterstitialLoadCallback(AdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        loadCallback.onAdLoaded(interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        loadCallback.onAdFailedToLoad();
    }
}
