package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2's ExoPlaybackException: a playback failure and its cause. */
public class ExoPlaybackException extends Exception {
    ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
