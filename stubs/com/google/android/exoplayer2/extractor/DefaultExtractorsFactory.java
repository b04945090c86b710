package com.google.android.exoplayer2.extractor;

/** Stand-in for ExoPlayer 2's DefaultExtractorsFactory: MediaPlayer reads the containers itself. */
public class DefaultExtractorsFactory {
}
