/*
 * Ends the splash's ad flow by opening home, whether the interstitial was dismissed or failed to
 * show; a flag on the AdManager singleton lets only the first call through.
 */
package callback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.AdManager;
import ixtedex.videomaker.MainSplashVideoMaker;

/** The end of the splash's ad flow, once only: the splash opens home. */
public class AdCallback extends FullScreenContentCallback {
    private final MainSplashVideoMaker splash;

    public AdCallback(MainSplashVideoMaker splash) {
        this.splash = splash;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager manager = AdManager.getInstance();
        // finished is set before openHome, so a later dismiss or failure callback finds it true
        // and does nothing.
        if (!manager.finished) {
            manager.finished = true;
            splash.openHome();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show takes the dismissal path, so the splash still moves on to home.
        onAdDismissedFullScreenContent();
    }
}
