package com.dalteza.videomaker.activity;

import static com.dalteza.videomaker.activity.DaltezaTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.RecyclerView;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainProjectVideosTest {

    /** The saved projects show in a grid, newest first, each by its first picture. */
    @Test
    public void savedProjectsShowByTheirFirstPicture() throws Exception {
        projects("INSERT INTO tbnumberproject VALUES (100, 'a.mp3'), (200, 'b.mp3')",
                "INSERT INTO tbimages VALUES (100, '/p/1.jpg'), (100, '/p/2.jpg'), (200, '/p/3.jpg')");
        MainProjectVideos activity = Robolectric.buildActivity(MainProjectVideos.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rvAllProject);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("/p/3.jpg", MyApplicationVideoMaker.projectVideos.get(0).path);
        assertEquals("/p/1.jpg", MyApplicationVideoMaker.projectVideos.get(1).path);
    }

    /** No saved project: a toast, and the screen closes. */
    @Test
    public void noProjectSaysSoAndCloses() throws Exception {
        projects();
        MainProjectVideos activity = Robolectric.buildActivity(MainProjectVideos.class).setup().get();
        waitFor(() -> activity.isFinishing());
        assertEquals("Not Found Items", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** The projects' database in the app's database folder, with the preview's two project tables. */
    private static void projects(String... inserts) {
        Context app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("dataProjectVideo.sqlite");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE tbnumberproject (numberproject INTEGER, urlmp3 TEXT)");
        db.execSQL("CREATE TABLE tbimages (numberproject INTEGER, path TEXT)");
        for (String insert : inserts) {
            db.execSQL(insert);
        }
        db.close();
    }
}
