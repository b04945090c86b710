package com.google.firebase.analytics;

import android.content.Context;

/** Stand-in for Firebase Analytics: the instance records and sends nothing. */
public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
