package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.DatabaseProvider;

import java.io.File;

/**
 * Stand-in for ExoPlayer 2's SimpleCache: owns its folder (made if missing) and reports the bytes
 * of the files in it. Media is played straight from its file, so nothing is written here and no
 * file is removed.
 */
public class SimpleCache {
    private final File cacheDir;

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor) {
        this(cacheDir, evictor, null);
    }

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor, DatabaseProvider databaseProvider) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    /** The total size of the files under the cache folder, in bytes. */
    public long getCacheSpace() {
        return sizeOf(cacheDir);
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
