package com.dalteza.videomaker.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import of.ImageItem;

/**
 * The saved projects' database, the one the preview writes them to: copied from the assets into
 * the app's database folder when it is not there yet, and read for the list of projects.
 */
public class ProjectDatabase {
    private final Context context;
    private final String name;
    private SQLiteDatabase database;

    public ProjectDatabase(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public void openDatabase() throws IOException {
        File file = context.getDatabasePath(name);
        if (!file.exists()) {
            try (InputStream in = context.getAssets().open(name)) {
                FileUtils.copyInputStreamToFile(in, file);
            }
        }
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /** Each project (tbnumberproject) as its first picture (tbimages), the newest first. */
    public ArrayList<ImageItem> getProjectVideos() {
        ArrayList<ImageItem> projects = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT numberproject, (SELECT path FROM tbimages WHERE tbimages.numberproject ="
                + " tbnumberproject.numberproject LIMIT 1) FROM tbnumberproject ORDER BY numberproject DESC", null)) {
            while (cursor.moveToNext()) {
                ImageItem project = new ImageItem();
                project.name = cursor.getString(0);
                project.path = cursor.getString(1);
                projects.add(project);
            }
        }
        database.close();
        return projects;
    }
}
