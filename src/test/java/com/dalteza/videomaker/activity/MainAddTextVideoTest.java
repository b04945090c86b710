/*
 * Checks the text-over-slideshow screen against the shared static lists of
 * MyApplicationVideoMaker: slides sets how many frames there are, textItems holds the texts, and
 * effectItems is expected to hold the same ClipData object. Texts are added and edited through the
 * add, range and style dialogs, with touches on the range bar and move view made by drag. Each
 * test starts from empty lists, fills slides with blank pictures, and seeds textItems directly
 * when it needs a text already present.
 */
package com.dalteza.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalteza.videomaker.data.ClipData;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;

import of.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainAddTextVideoTest {
    /** Five pictures: 4 transitions of 25 frames and 8 more each, so the frames run 0..132. */
    private static final int LAST_FRAME = 132;

    /**
     * The lists are static and outlive each test, so they are emptied before each one.
     */
    @Before
    public void clear() {
        MyApplicationVideoMaker.textItems.clear();
        MyApplicationVideoMaker.slides.clear();
    }

    /** With fewer than three pictures the screen says so and closes. */
    @Test
    public void tooFewPicturesFinish() {
        // Two pictures, one under the three the screen needs.
        pictures(2);
        MainAddTextVideo activity = Robolectric.buildActivity(MainAddTextVideo.class).setup().get();
        assertEquals(activity.getString(R.string.str_str_min_image), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** A text added over the slideshow keeps the frames set (within the slideshow's), its theme and its place, for the renderer. */
    @Test
    public void textGetsItsFramesThemeAndPlace() {
        pictures(5);
        MainAddTextVideo activity = Robolectric.buildActivity(MainAddTextVideo.class).setup().get();
        activity.findViewById(R.id.buttonAddText).performClick();
        Dialog text = ShadowDialog.getLatestDialog();
        ((TextView) text.findViewById(R.id.add_txt)).setText("Hi");
        text.findViewById(R.id.buttonDone).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        View bar = range.findViewById(R.id.rangebar1);
        layout();
        // The finger lands at 30% of the bar and moves to five widths, well past its end, so the
        // end handle goes as far right as it can.
        drag(bar, bar.getWidth() * 0.3f, bar.getWidth() * 5f);
        range.findViewById(R.id.buttonDone).performClick();

        ClipData clip = MyApplicationVideoMaker.textItems.get(0);
        // The same object, not a copy, is expected in both lists.
        assertSame(clip, MyApplicationVideoMaker.effectItems.get(0));
        assertEquals("Hi", clip.getText());
        // Dragged past the bar's end, the end frame stops at the slideshow's last frame, 132.
        assertEquals(LAST_FRAME, clip.getEndFrame());
        ListView list = activity.findViewById(R.id.listViewText);
        // After one text the add button is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.buttonAddText).getVisibility());

        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.buttonOption).performClick();
        Dialog resize = ShadowDialog.getLatestDialog();
        ((Spinner) resize.findViewById(R.id.spinnerTheme)).setSelection(6);
        layout();
        assertEquals(6, clip.getTheme());
        // One size per frame, ends included: for a start of 40 and end of 132 that is 93 entries.
        assertEquals(clip.getEndFrame() - clip.getStartFrame() + 1, clip.textSizes.size());
        float x = clip.getPositionX();
        drag(resize.findViewById(R.id.drawTextMoveTouch), 10, 60);
        // A 50-pixel drag on the move view (10 to 60) is expected to shift the text's X by 50.
        assertEquals(x + 50, clip.getPositionX(), 0.1);
        resize.findViewById(R.id.buttonDone).performClick();

        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** A text whose end lies past the slideshow's last frame is put back within it when its range is set. */
    @Test
    public void rangeBeyondTheSlideshowIsCutToIt() {
        pictures(5);
        ClipData clip = new ClipData();
        clip.setText("Long");
        clip.setStartFrame(0);
        // An end of 500 lies well past the last frame, 132.
        clip.setEndFrame(500);
        MyApplicationVideoMaker.textItems.add(clip);
        MainAddTextVideo activity = Robolectric.buildActivity(MainAddTextVideo.class).setup().get();
        ListView list = activity.findViewById(R.id.listViewText);
        list.getAdapter().getView(0, null, list).findViewById(R.id.buttonTextTime).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        View bar = range.findViewById(R.id.rangebar1);
        layout();
        // Dragging from the bar's left edge to a quarter of its width moves the start handle, and
        // setting the range pulls the end back to 132.
        drag(bar, 0, bar.getWidth() * 0.25f);
        assertEquals(LAST_FRAME, clip.getEndFrame());
        assertTrue(clip.getStartFrame() > 0);
    }

    /** A combined theme (1&3) is the one the style dialog opens on again, and its faded colours stay. */
    @Test
    public void combinedThemeStaysWhenTheStyleOpensAgain() {
        pictures(5);
        ClipData clip = new ClipData();
        clip.setText("Hi");
        clip.setEndFrame(100);
        MyApplicationVideoMaker.textItems.add(clip);
        MainAddTextVideo activity = Robolectric.buildActivity(MainAddTextVideo.class).setup().get();
        ListView list = activity.findViewById(R.id.listViewText);
        list.getAdapter().getView(0, null, list).findViewById(R.id.buttonOption).performClick();
        ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinnerTheme)).setSelection(8);
        layout();
        ShadowDialog.getLatestDialog().dismiss();
        list.getAdapter().getView(0, null, list).findViewById(R.id.buttonOption).performClick();
        layout();
        assertEquals(8, ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinnerTheme)).getSelectedItemPosition());
        // With the end at 100, 101 colours is one per frame from 0 to 100.
        assertEquals(101, clip.getTextColors().size());
    }

    /**
     * Blank pictures are enough; only their count matters to the screen.
     */
    private static void pictures(int count) {
        for (int i = 0; i < count; i++) {
            MyApplicationVideoMaker.slides.add(new ImageItem());
        }
    }

    /**
     * Lets 50 ms of main-looper time pass so posted layout and dialog work runs and views get
     * their sizes.
     */
    private static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** A finger put down at from and moved to x, on the view's middle line. */
    static void drag(View view, float from, float to) {
        // All three events share one down time and the middle line of the view; the move and the
        // up are both at to, so the finger jumps in one step.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float x = action == MotionEvent.ACTION_DOWN ? from : to;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }
}
