/*
 * SQLite helper over a database file that ships as an asset: createDatabase copies the asset into
 * the app's database folder once, after which getAllVideos reads every row of tb_new_template into
 * ProjectInfo objects and addVideo inserts one. onCreate and onUpgrade are empty because the
 * schema comes from the copied file, so createDatabase must run before the first
 * getReadableDatabase or getWritableDatabase call; otherwise SQLite makes an empty file with no
 * table, and the copy is then skipped because the file exists.
 */
package favorites;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import models.ProjectInfo;

import org.apache.commons.io.FileUtils;

/**
 * The favourite templates database, bundled as an asset of the same name: table tb_new_template
 * (id, title, thumbnail, videoUrl, zipUrl) holds the new template a reminder brought, until the
 * home screen shows it.
 */
public class FavoriteDatabase extends SQLiteOpenHelper {
    public final Context context;
    public final String name;

    public FavoriteDatabase(Context context, String name) {
        // Version 1 with no cursor factory; raising the version would only reach the empty
        // onUpgrade.
        super(context, name, null, 1);
        this.context = context;
        this.name = name;
    }

    /** Copies the bundled database into the app's databases on first use. */
    public void createDatabase() throws IOException {
        File file = context.getDatabasePath(name);
        // An existing file is never overwritten, so a changed asset does not replace an installed
        // copy.
        if (!file.exists()) {
            try (InputStream in = context.getAssets().open(name)) {
                FileUtils.copyInputStreamToFile(in, file);
            }
        }
    }

    public ArrayList<ProjectInfo> getAllVideos() {
        ArrayList<ProjectInfo> videos = new ArrayList<>();
        // With no selection or ordering every row comes back in SQLite's own order, and the cursor
        // closes with the try block.
        try (Cursor cursor = getReadableDatabase().query("tb_new_template", null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ProjectInfo video = new ProjectInfo();
                video.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                video.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                video.thumbnail = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail"));
                video.videoUrl = cursor.getString(cursor.getColumnIndexOrThrow("videoUrl"));
                video.zipUrl = cursor.getString(cursor.getColumnIndexOrThrow("zipUrl"));
                videos.add(video);
            }
        }
        return videos;
    }

    public void addVideo(ProjectInfo video) {
        ContentValues values = new ContentValues();
        values.put("id", video.id);
        values.put("title", video.title);
        values.put("thumbnail", video.thumbnail);
        values.put("videoUrl", video.videoUrl);
        values.put("zipUrl", video.zipUrl);
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing.
        getWritableDatabase().insert("tb_new_template", null, values);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
