package com.dalteza.videomaker.libcropview.util;

import android.util.Log;

/**
 * The crop view's log, written to the platform log.
 */
public class Logger {
    private static final String TAG = "CropImageView";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
