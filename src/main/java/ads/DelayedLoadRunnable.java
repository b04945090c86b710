/*
 * Runs on the splash's handler. When an interstitial has loaded and the flow is not finished, it
 * cancels the pending timeout and shows the ad; closing the ad then ends the flow through
 * adCallback.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

/** Two seconds into the splash: shows the interstitial if it has loaded by then. */
public class DelayedLoadRunnable implements Runnable {
    private final Activity activity;
    private final FullScreenContentCallback adCallback;
    private final AdManager manager;

    public DelayedLoadRunnable(Activity activity, FullScreenContentCallback adCallback, AdManager manager) {
        this.activity = activity;
        this.adCallback = adCallback;
        this.manager = manager;
    }

    @Override
    public void run() {
        // If nothing has loaded by now, nothing happens here, and the timeout or the load failure
        // ends the flow instead.
        if (manager.loaded && !manager.finished) {
            manager.handler.removeCallbacks(manager.timeoutRunnable);
            AdManager.showInterstitial(activity, AdHolder.interstitialAd, adCallback);
        }
    }
}
