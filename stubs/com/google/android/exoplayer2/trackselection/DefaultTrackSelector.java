package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2's DefaultTrackSelector: MediaPlayer picks the tracks itself. */
public class DefaultTrackSelector {
}
