/*
 * Runs one screen's AdMob ads. showBanner builds an AdView inside a container, and the pause,
 * resume and destroy calls pass the activity's lifecycle on to that banner. preloadInterstitial
 * attaches the activity to the shared AdManager. showInterstitial opens the next screen with its
 * string extras from the dismiss callback of the full-screen ad.
 */
package ixtedex.videomaker.api;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.ArrayList;

import ads.AdHolder;
import ads.AdManager;

/**
 * One screen's ads: a banner in the screen's ad bar, and an interstitial before the next screen.
 * The bar stays hidden while no banner has loaded.
 */
public class AdsManager {
    private final Activity activity;
    /**
     * Null until showBanner runs; the lifecycle methods check it, so they can be called from
     * screens that never showed a banner.
     */
    private AdView adView;

    public AdsManager(Activity activity) {
        this.activity = activity;
    }

    public void showBanner(LinearLayout container) {
        // Hidden before the load starts and made visible only from onAdLoaded, so a failed load
        // leaves the bar gone.
        container.setVisibility(View.GONE);
        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdManager.AD_UNIT_ID);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }
        });
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void pauseAds() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resumeAds() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void destroyAds() {
        if (adView != null) {
            adView.destroy();
        }
    }

    public void preloadInterstitial() {
        AdManager.getInstance().attach(activity);
    }

    /** Shows the interstitial, if one is there, then opens target with the extras. */
    public void showInterstitial(Activity from, Class<?> target, ArrayList<ExtraParam> extras) {
        AdManager.showInterstitial(from, AdHolder.interstitialAd, new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Intent intent = new Intent(from, target);
                // A null extras list would throw here; pass an empty list when the next screen
                // needs none.
                for (ExtraParam extra : extras) {
                    intent.putExtra(extra.getKey(), extra.getValue());
                }
                from.startActivity(intent);
            }
        });
    }
}
