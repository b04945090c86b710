/*
 * A ContentProvider that the tests register under the MediaStore authority. query ignores the
 * selection, arguments and sort order, and returns every stored row in insertion order; the
 * writing methods change nothing.
 */
package com.prinoRix.selectdataVideoMaker.activityVideoMaker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;

/** The device's MediaStore in the pickers' tests: the rows a test put in, videoRows for video queries, in the columns asked for. */
public class TestMediaStore extends ContentProvider {
    /**
     * Static, so rows a test fills stay for later tests unless a test clears them.
     */
    public static final ArrayList<Object[]> rows = new ArrayList<>();
    public static final ArrayList<Object[]> videoRows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Any URI whose text contains "video" reads videoRows; all others read rows.
        for (Object[] row : uri.toString().contains("video") ? videoRows : rows) {
            // Each row must have exactly as many values as the projection has columns, or
            // MatrixCursor throws.
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
