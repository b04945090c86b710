package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2's DefaultLoadErrorHandlingPolicy: a load error is reported at once. */
public class DefaultLoadErrorHandlingPolicy {
}
