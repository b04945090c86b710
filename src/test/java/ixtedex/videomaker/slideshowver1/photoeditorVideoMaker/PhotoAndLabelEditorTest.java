/*
 * Exercises the photo editor and the slideshow label editor end to end under Robolectric with
 * native graphics, so saved pictures hold real pixels that the tests count by colour.
 * openPhotoEditor writes a green picture, makes it the only slide and lets PhotoSelectTask start
 * EditPhotoActivity; openLabelEditor sets the static preview size and selected index before
 * building AddLabelForVideoActivity. Canvas items are read through the static
 * ImageEditor.addedViews list, which both editors use; the tests expect it empty after a photo
 * save and never above six. waitFor polls while advancing the main looper, because loading and
 * saving finish off the test thread.
 */
package ixtedex.videomaker.slideshowver1.photoeditorVideoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import fragments.EmojiFragment;
import fragments.OverlayFragment;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.activityVideoMaker.EditPhotoActivity;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.photoeditorVideoMaker.ImageEditor;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.labeloverlayVideoMaker.AddLabelForVideoActivity;
import of.ImageItem;
import photoselect.PhotoSelectTask;
import screen.ScreenDimens;
import stickers.StickerFragment;
import storage.StoragePaths;
import text.TextOverlay;
import texttools.FontFragment;

/** The photo editor (from the home screen's photo pick) and the slideshow's label editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h640dp-mdpi")
public class PhotoAndLabelEditorTest {

    /** Home's pick 200/400: the photo (a green picture) made the only slide, PhotoSelectTask opens the editor. */
    private EditPhotoActivity openPhotoEditor(String mode) throws Exception {
        File photo = new File(StoragePaths.tempDir, "picked.png");
        // mkdirs covers a run in which the temp folder does not exist yet.
        photo.getParentFile().mkdirs();
        // A 200x200 solid green picture gives the brightness check below a known base colour.
        Bitmap green = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        // A fresh list makes the photo the only slide, so position 0 points at it.
        MyApplicationVideoMaker.slides = new ArrayList<>();
        MyApplicationVideoMaker.slides.add(item);
        // A bare activity plays home, only to give the task a context to start from; the editor's
        // intent is then read back from it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoSelectTask task = new PhotoSelectTask(home);
        task.position = 0;
        task.mode = mode;
        task.prepare();
        task.start();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The mode comes back in the "class" extra; the save tests show that it picks the output
        // folder.
        assertEquals(mode, intent.getStringExtra("class"));
        EditPhotoActivity activity = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
        // The source image loads off the main thread; the editor counts as ready once the view's
        // drawable is set.
        waitFor(() -> activity.photoEditorView.getSource().getDrawable() != null);
        return activity;
    }

    /**
     * Up to 1000 rounds, each of 10 ms of sleep and 10 ms of looper time, about 10 s, before the
     * final assert fails with the condition still false.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Clicks the first item of a tool page's list, as a user picks a sticker or emoji. */
    private static void pickFirst(FragmentManager manager, Class<? extends Fragment> page) {
        // Lets the tool pager attach its pages before they are searched for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Fragment fragment : manager.getFragments()) {
            if (page.isInstance(fragment)) {
                // Each tool page is expected to be a ScrollView around a column whose first child
                // is the item list.
                LinearLayout column = (LinearLayout) ((ScrollView) fragment.getView()).getChildAt(0);
                RecyclerView list = (RecyclerView) column.getChildAt(0);
                // A RecyclerView creates no child views until it is measured and laid out; a fixed
                // 600x200 box makes at least the first item exist to click.
                list.measure(0, 0);
                list.layout(0, 0, 600, 200);
                list.getChildAt(0).performClick();
                return;
            }
        }
        // Reached only when no attached fragment is of the requested class.
        throw new AssertionError(page + " not shown");
    }

    /**
     * A down and an up at (5, 5), 20 ms apart, read as one tap; the text test sends two of them
     * 100 ms apart to make a double tap.
     */
    private static void tap(View view, long at) {
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Pixels near the colour in rows top..bottom. */
    private static int count(Bitmap bitmap, int color, int top, int bottom) {
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // Matches when the summed red, green and blue difference is under 90; alpha is
                // ignored. For example 0xFF99FF99 against yellow differs by 102 + 0 + 153 = 255,
                // so it is not counted as yellow.
                if (Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                        + Math.abs(Color.blue(pixel) - Color.blue(color)) < 90) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void photoEditorSavesThePictureWithItsItems() throws Exception {
        EditPhotoActivity activity = openPhotoEditor("v3");
        pickFirst(activity.getSupportFragmentManager(), StickerFragment.class);
        // A tap on the sticker shows the selected-image tools; a swatch colours it yellow.
        tap(ImageEditor.addedViews.get(0), SystemClock.uptimeMillis());
        waitFor(() -> activity.rl_photo_tool.getVisibility() == View.VISIBLE);
        activity.recycler_color_photo.getChildAt(5).performClick();

        activity.findViewById(R.id.btnAddText_toolbar).performClick();
        assertEquals(View.VISIBLE, activity.rl_text_tool.getVisibility());
        // Kept to prove that picking the first font replaces the typeface.
        Typeface plain = activity.mTxtView.getTypeface();
        pickFirst(activity.getSupportFragmentManager(), FontFragment.class);
        assertNotSame(plain, activity.mTxtView.getTypeface());
        // Direct calls in place of the tool controls; their effects are what the pixel counts
        // after the save look for.
        activity.setTextColorHex(Color.BLUE);
        activity.setTextHexColor("FF");
        activity.setStrokeColor(Color.BLACK);
        activity.setStrokeWidth(4);
        activity.setPhotoBrightness(60);

        // A double tap on the text opens its editor; Done puts the words in.
        View textFrame = ImageEditor.addedViews.get(1);
        // Both taps share one base time, so the second comes exactly 100 ms after the first.
        long now = SystemClock.uptimeMillis();
        tap(textFrame, now);
        tap(textFrame, now + 100);
        // The dialog's content is a column with the text field first and Done second.
        LinearLayout dialog = (LinearLayout) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) dialog.getChildAt(0)).setText("Hello");
        dialog.getChildAt(1).performClick();
        assertEquals("Hello", activity.mTxtView.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.findViewById(R.id.btnFinishPhoto).performClick();
        // The spinner going away marks the end of the save, after which the started activity
        // carries the file path in "data".
        waitFor(() -> activity.progressCircular.getVisibility() == View.GONE);
        String path = shadowOf(activity).getNextStartedActivity().getStringExtra("data");
        assertEquals(new File(StoragePaths.rootDir, "PhotoEditor"), new File(path).getParentFile());
        // MI_, then 8 digits, an underscore, 6 digits and .jpg.
        assertTrue(new File(path).getName().matches("MI_\\d{8}_\\d{6}\\.jpg"));

        Bitmap saved = BitmapFactory.decodeFile(path);
        // The yellow sticker, the text's blue box with the black outline of its words, and the photo
        // brightened by the tune filter (green with red lifted) around them.
        int middle = saved.getHeight() / 2;
        assertTrue(count(saved, Color.YELLOW, 0, saved.getHeight()) > 40000);
        assertTrue(count(saved, Color.BLUE, 0, saved.getHeight()) > 1000);
        // Black is counted only in the 40 rows around the middle, where the text's outline is
        // expected.
        assertTrue(count(saved, Color.BLACK, middle - 20, middle + 20) > 50);
        // 0xFF99FF99 is green with red and blue raised to 0x99; more than 2000 such pixels shows
        // the brightness change reached the photo.
        assertTrue(count(saved, 0xFF99FF99, 0, saved.getHeight()) > 2000);
        // The save empties the shared item list, so a later editor starts with no items.
        assertEquals(0, ImageEditor.addedViews.size());
    }

    @Test
    public void makeupModeSavesIntoTheHiddenFolderAndBackAsksFirst() throws Exception {
        EditPhotoActivity activity = openPhotoEditor("makeup");
        activity.findViewById(R.id.btnFinishPhoto).performClick();
        waitFor(() -> activity.progressCircular.getVisibility() == View.GONE);
        String path = shadowOf(activity).getNextStartedActivity().getStringExtra("data");
        assertEquals(new File(StoragePaths.rootDir, ".PhotoEditorForVideo"), new File(path).getParentFile());

        // Back does not leave at once; it shows a dialog whose third child is the button that
        // finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        LinearLayout dialog = (LinearLayout) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        dialog.getChildAt(2).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Each text tool tab is labelled as its page; right alignment changes only the alignment. */
    @Test
    public void textToolTabsMatchTheirPagesAndRightAlignKeepsTheStyle() throws Exception {
        EditPhotoActivity activity = openPhotoEditor("v3");
        // Six tabs, each custom view's titleTab label compared with the pager adapter's title at
        // the same index, so a reorder on either side fails.
        for (int i = 0; i < 6; i++) {
            TextView label = activity.tablayoutTextTools.getTabAt(i).getCustomView().findViewById(R.id.titleTab);
            assertEquals(activity.viewpagerTextTools.getAdapter().getPageTitle(i).toString(), label.getText().toString());
        }
        activity.findViewById(R.id.btnAddText_toolbar).performClick();
        // Index 3 selects right alignment; masking with HORIZONTAL_GRAVITY_MASK drops the vertical
        // part of the gravity.
        activity.setTextAlignment(3);
        assertEquals(Gravity.RIGHT, activity.mTxtView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertFalse(activity.mTxtView.getTypeface().isItalic());
    }

    /** A save whose file cannot be made (a file stands where the folder goes) ends the wait and says so, in both editors. */
    @Test
    public void aSaveThatCannotWriteTellsTheUser() throws Exception {
        EditPhotoActivity activity = openPhotoEditor("v3");
        AddLabelForVideoActivity label = openLabelEditor(-1);
        // A plain file at each output folder's path makes creating the folder, and so the output
        // file, fail.
        File[] folders = {new File(StoragePaths.rootDir, "PhotoEditor"), new File(StoragePaths.rootDir, ".PhotoEditorForVideo")};
        for (File folder : folders) {
            // deleteQuietly removes any folder left by earlier tests, so createNewFile can
            // succeed; the assert confirms it did.
            FileUtils.deleteQuietly(folder);
            assertTrue(folder.createNewFile());
        }
        try {
            activity.findViewById(R.id.btnFinishPhoto).performClick();
            // Checked straight after the click with no looper run, so the spinner must already be
            // hidden when the error shows.
            assertEquals(View.GONE, activity.progressCircular.getVisibility());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
            // Reset so the next check reads the label editor's toast, not the photo editor's.
            ShadowToast.reset();
            label.findViewById(R.id.btnFinishPhoto).performClick();
            assertEquals(View.GONE, label.progressBar.getVisibility());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        } finally {
            // Removing the blocking files lets later tests create the folders again.
            for (File folder : folders) {
                folder.delete();
            }
        }
    }

    @Test
    public void aSeventhItemIsRefused() throws Exception {
        EditPhotoActivity activity = openPhotoEditor("v3");
        activity.tablayoutImageTools.getTabAt(activity.textTabIndex).select(); // the "Text" tab adds one too
        // With the tab's text, six clicks ask for seven items; the count stops at six and the last
        // click shows the maxtext toast.
        for (int i = 0; i < 6; i++) {
            activity.findViewById(R.id.btnAddText_toolbar).performClick();
        }
        assertEquals(6, ImageEditor.addedViews.size());
        assertEquals(activity.getString(R.string.maxtext), ShadowToast.getTextOfLatestToast());
        // Stickers are refused at six as well, with the max_item message instead.
        activity.addScaledBitmapSticker(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        assertEquals(6, ImageEditor.addedViews.size());
        assertEquals(activity.getString(R.string.max_item), ShadowToast.getTextOfLatestToast());
    }

    /** As the preview's labels panel opens the editor (ActivityLauncher, request 104) of a 540x960 slideshow: -1 is "Add label". */
    private AddLabelForVideoActivity openLabelEditor(int index) {
        // These statics are set before build; index -1 starts a new label, while 0 reopens the
        // first stored one, as the reopen test does.
        ScreenDimens.screenWidth = 320;
        MyApplicationVideoMaker.previewWidth = 540;
        MyApplicationVideoMaker.previewHeight = 960;
        MyApplicationVideoMaker.selectedIndex = index;
        return Robolectric.buildActivity(AddLabelForVideoActivity.class).setup().get();
    }

    @Test
    public void labelIsSavedForTheSlideshowAndShownAgain() throws Exception {
        MyApplicationVideoMaker app = MyApplicationVideoMaker.instance;
        AddLabelForVideoActivity activity = openLabelEditor(-1);
        pickFirst(activity.getSupportFragmentManager(), StickerFragment.class);
        pickFirst(activity.getSupportFragmentManager(), OverlayFragment.class);
        // Four texts plus the sticker and the overlay make six items, the cap that the reopen
        // below relies on.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.btnAddText_toolbar).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.findViewById(R.id.btnFinishPhoto).performClick();
        // Saving ends with the activity finishing, with RESULT_OK as its result.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // A new frame-sized label: the sticker across the middle with the overlay on it, clear above and below.
        assertEquals(1, app.textOverlays.size());
        TextOverlay label = app.textOverlays.get(0);
        assertEquals(540, label.bitmap.getWidth());
        assertEquals(960, label.bitmap.getHeight());
        // Of the 540 x 960 = 518400 pixels, more than 200000 are red and 50000 blue, while pixel
        // (270, 5) near the top is almost fully transparent.
        assertTrue(count(label.bitmap, Color.RED, 0, 960) > 200000);
        assertTrue(count(label.bitmap, Color.BLUE, 0, 960) > 50000);
        assertTrue(Color.alpha(label.bitmap.getPixel(270, 5)) < 10);
        // views keeps one entry per item, six here, each holding the item's view.
        assertEquals(6, label.views.size());

        // Its entry in the panel reopens it with its six items, and no seventh goes in.
        AddLabelForVideoActivity again = openLabelEditor(0);
        assertEquals(6, ImageEditor.addedViews.size());
        // Reopening puts back the same view objects, not new ones, now parented to the new
        // editor's canvas.
        assertSame(label.views.get(1).view, ImageEditor.addedViews.get(1));
        assertSame(again.photoEditorView, label.views.get(1).view.getParent());
        // The cap still holds after reopening: one more text leaves six items.
        again.findViewById(R.id.btnAddText_toolbar).performClick();
        assertEquals(6, ImageEditor.addedViews.size());
    }

    @Test
    public void undoTakesOffTheLastItemAndRedoPutsItBack() {
        AddLabelForVideoActivity activity = openLabelEditor(-1);
        activity.findViewById(R.id.btnAddText_toolbar).performClick();
        // The emoji panel is a fragment with its own child fragment manager, so the pick searches
        // there.
        activity.showEmojiPanel();
        shadowOf(Looper.getMainLooper()).idle();
        pickFirst(activity.emojiPanel.getChildFragmentManager(), EmojiFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The text and the emoji make two; picking the emoji also closes the panel.
        assertEquals(2, activity.itemCount);
        assertFalse(activity.emojiPanel.isAdded());
        View emoji = ImageEditor.addedViews.get(1);

        activity.findViewById(R.id.btnUndo).performClick();
        assertEquals(1, activity.itemCount);
        // Undo detaches the emoji's view rather than dropping it: redo reattaches that very
        // object.
        assertEquals(null, emoji.getParent());
        activity.findViewById(R.id.btnRedo).performClick();
        assertEquals(2, activity.itemCount);
        assertSame(activity.photoEditorView, emoji.getParent());
    }
}
