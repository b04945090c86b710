package com.google.android.exoplayer2.database;

/**
 * Stand-in for ExoPlayer 2's DatabaseProvider: the type SimpleCache takes for its index database.
 * The stand-in cache keeps no index, so nothing is read from it.
 */
public interface DatabaseProvider {
}
