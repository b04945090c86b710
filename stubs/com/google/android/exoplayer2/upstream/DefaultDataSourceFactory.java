package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Stand-in for ExoPlayer 2's DefaultDataSourceFactory: MediaPlayer opens the files itself. */
public class DefaultDataSourceFactory {
    public DefaultDataSourceFactory(Context context) {
    }
}
