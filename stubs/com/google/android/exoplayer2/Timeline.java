package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2's Timeline: only a type in a listener method; never sent. */
public class Timeline {
}
