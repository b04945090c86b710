package ads;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The splash interstitial's load result: a loaded ad waits in AdHolder for DelayedLoadRunnable;
 * no ad ends the splash's ad flow at once.
 */
public class AdLoadCallback {
    private final FullScreenContentCallback adCallback;
    private final AdManager manager;

    public AdLoadCallback(Activity activity, FullScreenContentCallback adCallback, AdManager manager) {
        this.adCallback = adCallback;
        this.manager = manager;
    }

    public void onAdLoaded(InterstitialAd interstitialAd) {
        AdHolder.interstitialAd = interstitialAd;
        manager.loaded = true;
    }

    public void onAdFailedToLoad() {
        manager.handler.removeCallbacks(manager.timeoutRunnable);
        adCallback.onAdDismissedFullScreenContent();
    }
}
