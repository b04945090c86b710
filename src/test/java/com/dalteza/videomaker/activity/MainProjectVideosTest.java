/*
 * Checks the saved-projects screen against a database copied from the app's bundled one. One test
 * fills it with two projects and checks both the grid and the shared projectVideos list. The other
 * inserts nothing and expects a toast and the activity finishing. The helper projects must run
 * before the activity is built, so the rows are there when the screen loads.
 */
package com.dalteza.videomaker.activity;

import static com.dalteza.videomaker.activity.DaltezaTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.RecyclerView;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;

import pf.DatabaseHelper;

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
        // Project 100 has two pictures and project 200 has one. The asserts below expect 200
        // first, shown by /p/3.jpg, then 100, shown by its first-inserted picture /p/1.jpg.
        projects("INSERT INTO tbnumberproject VALUES (100, 'a.mp3'), (200, 'b.mp3')",
                "INSERT INTO tbimages VALUES (100, '/p/1.jpg'), (100, '/p/2.jpg'), (200, '/p/3.jpg')");
        MainProjectVideos activity = Robolectric.buildActivity(MainProjectVideos.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rvAllProject);
        // The count is read only after waitFor sees an adapter, since reading it sooner would call
        // getItemCount on null.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("/p/3.jpg", MyApplicationVideoMaker.projectVideos.get(0).path);
        assertEquals("/p/1.jpg", MyApplicationVideoMaker.projectVideos.get(1).path);
    }

    /** No saved project yet (the shipped empty database): a toast, and the screen closes. */
    @Test
    public void noProjectSaysSoAndCloses() throws Exception {
        MainProjectVideos activity = Robolectric.buildActivity(MainProjectVideos.class).setup().get();
        waitFor(() -> activity.isFinishing());
        assertEquals("Not Found Items", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** The projects' database as the preview makes it (the shipped one), with these rows. */
    private static void projects(String... inserts) throws Exception {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Copying first gives the inserts the tables they name; closing before the activity is
        // built leaves the rows written for it.
        helper.copyDatabase();
        SQLiteDatabase db = helper.getWritableDatabase();
        for (String insert : inserts) {
            db.execSQL(insert);
        }
        db.close();
    }
}
