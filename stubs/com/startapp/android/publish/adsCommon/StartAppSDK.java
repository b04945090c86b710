package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** Stand-in for StartApp's StartAppSDK: consent and start-up do nothing; no ad is ever shown. */
public final class StartAppSDK {
    private StartAppSDK() {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
