package videodatabase;

import android.content.Context;

import com.google.android.exoplayer2.database.DatabaseProvider;

/** The home screen's video cache's database (the cache keeps no index). */
public class VideoDatabaseProvider implements DatabaseProvider {

    public VideoDatabaseProvider(Context context) {
    }
}
