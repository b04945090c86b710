package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2's TrackSelectionArray: only a type in a listener method; never sent. */
public class TrackSelectionArray {
}
