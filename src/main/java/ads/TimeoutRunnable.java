package ads;

import com.google.android.gms.ads.FullScreenContentCallback;

/** Ends the splash's ad flow (its timeout when no ad was asked for). */
public class TimeoutRunnable implements Runnable {
    private final FullScreenContentCallback adCallback;

    public TimeoutRunnable(FullScreenContentCallback adCallback) {
        this.adCallback = adCallback;
    }

    @Override
    public void run() {
        adCallback.onAdDismissedFullScreenContent();
    }
}
