package ads;

import android.app.Activity;
import android.os.Handler;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The screens' ads: loads the interstitial shown at the next screen change, shows it, and loads
 * native ads. An ad that is not there never holds a flow up: showInterstitial then runs the
 * callback's closed path at once. The splash keeps its load state here too.
 */
public class AdManager {
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static AdManager instance;

    /** Splash: an interstitial was loaded; the splash's ad flow is over. */
    public boolean loaded;
    public boolean finished;
    /** Splash: where the load timeout waits. */
    public Handler handler;
    public Runnable timeoutRunnable;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Loads an interstitial into AdHolder for this screen's next change. */
    public void attach(Activity activity) {
        InterstitialAd.load(activity, AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                AdHolder.interstitialAd = interstitialAd;
            }
        });
    }

    /**
     * Shows the interstitial, and the callback hears when it closes; with no ad the callback's
     * onAdDismissedFullScreenContent runs at once.
     */
    public static void showInterstitial(Activity activity, InterstitialAd interstitialAd, FullScreenContentCallback callback) {
        if (interstitialAd == null) {
            callback.onAdDismissedFullScreenContent();
            return;
        }
        AdHolder.interstitialAd = null;
        interstitialAd.setFullScreenContentCallback(callback);
        interstitialAd.show(activity);
    }

    /** Loads a native ad for the placeholder; the listener hears whether it came. */
    public void showNativeAd(Activity activity, FrameLayout placeholder, AdListener listener) {
        new AdLoader.Builder(activity, AD_UNIT_ID)
                .forNativeAd(nativeAd -> placeholder.setTag(nativeAd))
                .withAdListener(listener)
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
