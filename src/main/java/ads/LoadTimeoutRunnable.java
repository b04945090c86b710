package ads;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Thirty seconds into the splash: ends the ad flow, unless an ad is showing (DelayedLoadRunnable
 * then took this off the handler, and the ad's close ends the flow).
 */
public class LoadTimeoutRunnable extends TimeoutRunnable {
    public LoadTimeoutRunnable(Activity activity, FullScreenContentCallback adCallback, AdManager manager) {
        super(adCallback);
    }
}
