package com.startapp.android.publish.adsCommon;

/** Stand-in for StartApp's StartAppAd: there is no splash ad to disable. */
public class StartAppAd {
    public static void disableSplash() {
    }
}
