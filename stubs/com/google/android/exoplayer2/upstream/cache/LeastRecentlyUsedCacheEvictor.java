package com.google.android.exoplayer2.upstream.cache;

/**
 * Stand-in for ExoPlayer 2's LeastRecentlyUsedCacheEvictor: the stand-in cache stores no media,
 * so there is nothing to evict and the limit is not kept.
 */
public class LeastRecentlyUsedCacheEvictor {
    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
    }
}
