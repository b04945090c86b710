package ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/** Holds the interstitial loaded for the next screen change, until it is shown. */
public class AdHolder {
    public static InterstitialAd interstitialAd;

    public static void init(Context context) {
        MobileAds.initialize(context);
    }
}
