package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;

/** Stand-in for ExoPlayer 2's ProgressiveMediaSource: the file that SimpleExoPlayer plays. */
public class ProgressiveMediaSource {
    private final Uri uri;

    ProgressiveMediaSource(Uri uri) {
        this.uri = uri;
    }

    /** The media's location, read by the stand-in player. */
    public Uri getUri() {
        return uri;
    }

    /** Makes media sources; the data source, extractors and error policy are MediaPlayer's own. */
    public static final class Factory {
        public Factory(CacheDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory) {
        }

        public Factory setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            return this;
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri);
        }
    }
}
