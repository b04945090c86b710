package pf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The saved projects' database. The app ships it in assets (its tables made empty); the preview
 * copies it in place before it writes a project's rows.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "dataProjectVideo.sqlite";
    /** The app's database folder, with a trailing slash; known once a helper exists. */
    public static String DATABASE_PATH;
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
    }

    /** Writes the bundled database over the app's copy. */
    public void copyDatabase() throws IOException {
        try (InputStream in = context.getAssets().open(DATABASE_NAME)) {
            FileUtils.copyInputStreamToFile(in, new File(DATABASE_PATH + DATABASE_NAME));
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
