package com.google.android.exoplayer2;

import android.content.Context;

/** Stand-in for ExoPlayer 2's DefaultRenderersFactory: MediaPlayer does the rendering. */
public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
