/*
 * Checks the screen that orders the slideshow's pictures, working on the shared static slides list
 * filled with three paths before each test. The drag is made by calling the touch callback's
 * onMoved directly, and Done is reached through the menu.
 */
package com.dalteza.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

import of.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainImageEditTest {

    @Before
    public void pictures() {
        // slides is static, so it is emptied before the three pictures a, b and c are added.
        MyApplicationVideoMaker.slides.clear();
        for (String name : new String[]{"a", "b", "c"}) {
            ImageItem picture = new ImageItem();
            picture.path = "/pictures/" + name + ".jpg";
            MyApplicationVideoMaker.slides.add(picture);
        }
    }

    /** A drag moves a picture in the slideshow's order and marks the change; Done opens the preview. */
    @Test
    public void dragReordersAndDoneOpensThePreview() {
        MainImageEdit activity = Robolectric.buildActivity(MainImageEdit.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rvVideoAlbum);
        // Idling lays the grid out so view holders exist for the positions.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder third = grid.findViewHolderForAdapterPosition(2);
        MyApplicationVideoMaker app = MyApplicationVideoMaker.getInstance();
        // Set to the largest int so the only way it can reach 0 is by the move.
        app.minChangedPosition = Integer.MAX_VALUE;
        // Moving position 2 onto 0 gives the order c, a, b, and the lowest changed position is 0.
        activity.touchCallback.onMoved(grid, third, 2, first, 0, 0, 0);
        assertEquals("/pictures/c.jpg", MyApplicationVideoMaker.slides.get(0).path);
        assertEquals(0, app.minChangedPosition);
        assertTrue(MyApplicationVideoMaker.isImageOrderChanged);

        shadowOf(activity).clickMenuItem(R.id.menu_done);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview is expected to get the session ID "0" as a string.
        assertEquals("0", preview.getStringExtra("EXTRA_SESSION_ID"));
    }

    /** Opened from the preview, Done goes back to it with the new order. */
    @Test
    public void fromThePreviewDoneReturns() {
        // With extra_from_preview true, Done ends the screen with RESULT_OK instead of starting
        // the preview.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainImageEdit.class).putExtra("extra_from_preview", true);
        MainImageEdit activity = Robolectric.buildActivity(MainImageEdit.class, intent).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
