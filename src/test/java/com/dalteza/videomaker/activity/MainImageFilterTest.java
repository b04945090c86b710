/*
 * Checks the picture editor under native graphics: filter packs, stickers, text from the text
 * screen, crop from the crop screen, and saving. Each test starts the screen on a 60×40 grey
 * picture for the second of two slides; the filter and sticker strips are TwoWayGridViews read and
 * tapped through DaltezaTesting. Answers from the text and crop screens are handed back with
 * receiveResult on the intent the screen started.
 */
package com.dalteza.videomaker.activity;

import static com.dalteza.videomaker.activity.DaltezaTesting.count;
import static com.dalteza.videomaker.activity.DaltezaTesting.picture;
import static com.dalteza.videomaker.activity.DaltezaTesting.tap;
import static com.dalteza.videomaker.activity.DaltezaTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalteza.videomaker.filter.TwoWayGridView;
import com.dalteza.videomaker.stickerView.StickerImageView;
import com.dalteza.videomaker.stickerView.StickerTextView;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import of.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import screen.ScreenDimens;
import storage.StoragePaths;

/**
 * Native graphics give real pixels, so the filtered colour and the saved JPEG can be checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainImageFilterTest {
    private MainImageFilter activity;

    @Before
    public void start() throws Exception {
        // Two slides, with pos "1" naming the second; Done later writes its path.
        MyApplicationVideoMaker.slides.clear();
        MyApplicationVideoMaker.slides.add(new ImageItem());
        MyApplicationVideoMaker.slides.add(new ImageItem());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainImageFilter.class)
                .putExtra("image", picture(60, 40, Color.rgb(100, 100, 100)).getPath())
                .putExtra("pos", "1");
        activity = Robolectric.buildActivity(MainImageFilter.class, intent).setup().get();
    }

    /** A pack's curve changes the picture's pixels; Back goes from the pack to the packs, then to the tools. */
    @Test
    public void curveOfAPackChangesThePicture() {
        activity.findViewById(R.id.button_add_filter).performClick();
        TwoWayGridView packs = activity.findViewById(R.id.gridview1);
        // Eight packs are expected, and the first one holds ten filters.
        assertEquals(8, count(packs));
        tap(packs, 0);
        TwoWayGridView filters = activity.findViewById(R.id.gridview);
        assertEquals(10, count(filters));
        tap(filters, 3);
        GPUImageView image = activity.findViewById(R.id.img);
        int filtered = Color.red(image.getGPUImage().getBitmapWithFilterApplied().getPixel(5, 5));
        // The grey started at 100 in each channel; after the fourth filter of the first pack, red
        // is expected above 130.
        assertTrue("brighter than 100: " + filtered, filtered > 130);

        // The first Back goes from the filters to the packs, the second from the packs to the tool
        // buttons.
        activity.findViewById(R.id.ic_back_filter).performClick();
        assertEquals(View.VISIBLE, packs.getVisibility());
        activity.findViewById(R.id.ic_back_filter).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewRootControl).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewRootFilter).getVisibility());
    }

    /** Each category opens its own stickers; a sticker goes on the picture, moves with a finger and its X removes it. */
    @Test
    public void categoryTapOpensItsStickersThatMoveAndGo() {
        activity.findViewById(R.id.button_add_sticker).performClick();
        TwoWayGridView categories = activity.findViewById(R.id.gridviewForBOSTCatagory);
        // Four categories; the fourth holds 72 stickers and the second 61, each category filling
        // the same strip.
        assertEquals(4, count(categories));
        tap(categories, 3);
        TwoWayGridView stickers = activity.findViewById(R.id.gridviewForBOSTItem);
        assertEquals(72, count(stickers));
        activity.findViewById(R.id.ic_back_sticker).performClick();
        tap(categories, 1);
        assertEquals(61, count(stickers));
        // Tapping the first sticker puts it as the only child of the sticker layer.
        tap(stickers, 0);

        FrameLayout layer = activity.findViewById(R.id.StickerLayout);
        StickerImageView sticker = (StickerImageView) layer.getChildAt(0);
        // A new sticker shows no controls until it is tapped once.
        assertFalse(sticker.isControlItemsVisible());
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        touch(sticker, MotionEvent.ACTION_UP, 100, 100);
        assertTrue(sticker.isControlItemsVisible());
        float x = sticker.getX();
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        touch(sticker, MotionEvent.ACTION_MOVE, 140, 100);
        touch(sticker, MotionEvent.ACTION_UP, 140, 100);
        // A 40-pixel move (100 to 140) is expected to shift the sticker's X by 40.
        assertEquals(x + 40, sticker.getX(), 0.1);
        // The sticker's last child is the X; clicking it empties the layer.
        sticker.getChildAt(sticker.getChildCount() - 1).performClick();
        assertEquals(0, layer.getChildCount());
    }

    /** Text opens the text screen, and its answer goes on the picture as a text sticker. */
    @Test
    public void textFromTheTextScreenBecomesASticker() {
        activity.findViewById(R.id.button_add_text).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainAddTextImage.class.getName(), opened.intent.getComponent().getClassName());
        // The answer carries text, colour, size and font, the same keys the text screen gives back
        // on Save.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, new Intent()
                .putExtra("Text", "Hello").putExtra("Color", Color.RED).putExtra("Size", 40).putExtra("Font", "fonts/2.ttf"));
        FrameLayout layer = activity.findViewById(R.id.TextLayout);
        assertTrue(layer.getChildAt(0) instanceof StickerTextView);
    }

    /** Crop opens the crop screen on the picture; its answer shows the cropped picture at the screen's width. */
    @Test
    public void cropAnswerResizesThePicture() throws Exception {
        // The screen width is set so the picture's new size can be worked out from it.
        ScreenDimens.screenWidth = 320;
        activity.findViewById(R.id.button_crop).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainCropViewFilter.class.getName(), opened.intent.getComponent().getClassName());
        File cropped = picture(200, 100, Color.BLUE);
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, new Intent()
                .putExtra("image", cropped.getPath()).putExtra("myImageWight", "200").putExtra("myImageHight", "100"));
        View picture = activity.findViewById(R.id.rlout_full_img);
        assertEquals(320, picture.getLayoutParams().width);
        // A 200×100 answer at a screen width of 320 is expected at 320×159.
        assertEquals(159, picture.getLayoutParams().height);
    }

    /** Done writes the picture with its stickers as temp_<ms>.jpg and hands the path to the app's slide. */
    @Test
    public void doneSavesTheJpegForTheSlide() throws Exception {
        // One sticker from the first category goes on before saving, so the saved picture is drawn
        // with it.
        activity.findViewById(R.id.button_add_sticker).performClick();
        tap(activity.findViewById(R.id.gridviewForBOSTCatagory), 0);
        tap(activity.findViewById(R.id.gridviewForBOSTItem), 0);
        shadowOf(activity).clickMenuItem(R.id.action_done);
        waitFor(() -> activity.isFinishing());
        String path = MyApplicationVideoMaker.slides.get(1).path;
        assertEquals(StoragePaths.tempDir.getPath(), new File(path).getParent());
        // The file is in the temp folder and named temp_ followed by digits, then .jpg.
        assertTrue(new File(path).getName().matches("temp_\\d+\\.jpg"));
        assertTrue(new File(path).length() > 0);
    }

    /** Opened on a picture's URI, Crop hands the crop screen that picture's path. */
    @Test
    public void cropOfAUriPictureGetsItsPath() throws Exception {
        File picture = picture(60, 40, Color.GRAY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainImageFilter.class)
                .putExtra("ImageUri", Uri.fromFile(picture).toString());
        MainImageFilter filter = Robolectric.buildActivity(MainImageFilter.class, intent).setup().get();
        filter.findViewById(R.id.button_crop).performClick();
        assertEquals(picture.getPath(), shadowOf(filter).getNextStartedActivityForResult().intent.getStringExtra("image"));
    }

    /** Without the app's folder, Done makes the folders again and saves the picture. */
    @Test
    public void doneSavesWithoutTheAppFolder() throws Exception {
        // Deleting the root folder removes the temp folder under it, which Done has to make again.
        StoragePaths.deleteFile(StoragePaths.rootDir);
        shadowOf(activity).clickMenuItem(R.id.action_done);
        waitFor(() -> activity.isFinishing());
        assertTrue(new File(MyApplicationVideoMaker.slides.get(1).path).length() > 0);
    }

    /**
     * Each call sends one event whose down time and event time are both now, at the given place.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        event.setLocation(x, y);
        view.dispatchTouchEvent(event);
    }
}
