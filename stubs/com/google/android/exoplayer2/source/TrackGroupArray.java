package com.google.android.exoplayer2.source;

/** Stand-in for ExoPlayer 2's TrackGroupArray: only a type in a listener method; never sent. */
public class TrackGroupArray {
}
