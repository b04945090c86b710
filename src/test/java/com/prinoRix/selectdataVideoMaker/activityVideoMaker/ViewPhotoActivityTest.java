/*
 * Checks both photo viewers with real decoded pixels. setUp fixes a 320 by 480 screen, clears the
 * shared slide list and writes a red and a blue PNG, each appended to
 * MyApplicationVideoMaker.slides, so slides start as [red, blue]. start opens a viewer on one path
 * with class v1, and assertShows waits for Glide's asynchronous load by polling the ImageView. The
 * tests then click share, full screen, back and strip items, and read the started intents or the
 * reordered slides.
 */
package com.prinoRix.selectdataVideoMaker.activityVideoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import of.ImageItem;
import screen.ScreenDimens;

/** Both photo viewers: the selectdata one (opened by the home screen) and the gallery twin. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPhotoActivityTest {
    private String red;
    private String blue;

    @Before
    public void setUp() throws Exception {
        // The viewers' layouts read these sizes: full screen takes the height, 480, and the normal
        // view a height equal to the width, 320.
        ScreenDimens.screenWidth = 320;
        ScreenDimens.screenHeight = 480;
        MyApplicationVideoMaker.slides.clear();
        // FileProvider keeps its roots across tests; each test has its own external storage.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Order matters: red is slide 0 and blue is slide 1.
        red = photo("red.png", Color.RED);
        blue = photo("blue.png", Color.BLUE);
    }

    @After
    public void tearDown() {
        // slides is app-wide, so it is emptied after each test too.
        MyApplicationVideoMaker.slides.clear();
    }

    /**
     * Draws a 16 by 16 bitmap of one colour, saves it as a lossless PNG under VideoMaker/Crop and
     * adds it as a slide; returns the path as stored in the slide.
     */
    private static String photo(String name, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "VideoMaker/Crop/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        MyApplicationVideoMaker.slides.add(item);
        return item.path;
    }

    private static <T extends Activity> T start(Class<T> cls, String path) {
        return Robolectric.buildActivity(cls, new Intent().putExtra("data", path).putExtra("class", "v1")).setup().get();
    }

    /** Waits for Glide to show a photo of that colour. */
    private static void assertShows(int color, ImageView view) throws Exception {
        // Makes up to 100 tries 50 ms apart, about five seconds in all. Each idle delivers what
        // Glide's background threads posted to the main looper.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable d = view.getDrawable();
            // Every pixel has the same colour, so pixel 0,0 tells which photo is shown; native
            // graphics mode makes the decoded pixels real.
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(0, 0) == color) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("photo not shown");
    }

    /** The photo is shown, and shared as an image to the named app through the FileProvider. */
    @Test
    public void showsAndSharesPhoto() throws Exception {
        ViewPhotoActivity activity = start(ViewPhotoActivity.class, red);
        assertShows(Color.RED, activity.photoView);
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing a package with that name makes the app look installed to the share code.
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        activity.findViewById(R.id.imgWhatsApp).performClick();
        // The started activity is a chooser; the send intent sits in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the stream proves the content URI resolves through the FileProvider to the photo
        // file.
        activity.getContentResolver().openInputStream(stream).close();
        activity.findViewById(R.id.imgSnapchat).performClick();
        // No Snapchat package is installed, so nothing starts.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Full screen hides the panel below and takes the screen's height; Back leaves it first, then closes. */
    @Test
    public void fullScreenToggleAndBack() {
        ViewPhotoActivity activity = start(ViewPhotoActivity.class, red);
        activity.fullScreenButton.performClick();
        assertEquals(View.GONE, activity.viewSecond.getVisibility());
        assertEquals(480, activity.photoContainer.getLayoutParams().height);
        activity.fullScreenButton.performClick();
        assertEquals(View.VISIBLE, activity.viewSecond.getVisibility());
        assertEquals(320, activity.photoContainer.getLayoutParams().height);
        // Enters full screen again, so the Back below leaves full screen rather than closing.
        activity.fullScreenButton.performClick();
        activity.onBackPressed();
        assertFalse(activity.isFullScreen);
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    /** With several slides the strip shows them, a tap shows that photo and a drag reorders them; with one there is no strip. */
    @Test
    public void stripOnlyForSeveralSlides() throws Exception {
        // Leaves red as the only slide.
        ImageItem second = MyApplicationVideoMaker.slides.remove(1);
        ViewPhotoActivity activity = start(ViewPhotoActivity.class, red);
        RecyclerView strip = activity.findViewById(R.id.recyclerPhoto);
        // With one slide the strip has height 0 and no adapter.
        assertEquals(0, strip.getLayoutParams().height);
        assertNull(strip.getAdapter());

        MyApplicationVideoMaker.slides.add(second);
        activity = start(ViewPhotoActivity.class, red);
        strip = activity.findViewById(R.id.recyclerPhoto);
        // Two slides give the strip its 60-pixel height.
        assertEquals(60, strip.getLayoutParams().height);
        // Lets the strip lay out its view holders.
        shadowOf(Looper.getMainLooper()).idle();
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertShows(Color.BLUE, activity.photoView);
        // A long press picks a thumbnail up; moving it moves its slide.
        ItemTouchHelper.Callback drag = ReflectionHelpers.getField(strip.getItemDecorationAt(0), "mCallback");
        assertTrue(drag.isLongPressDragEnabled());
        // The ItemTouchHelper is the strip's first item decoration. onMove from position 0 to 1
        // swaps the slides, so blue becomes slide 0.
        drag.onMove(strip, strip.findViewHolderForAdapterPosition(0), strip.findViewHolderForAdapterPosition(1));
        assertEquals(blue, MyApplicationVideoMaker.slides.get(0).path);
    }

    /** The gallery twin: the photo, the strip (a tap shows that photo) and share as an image. */
    @Test
    public void galleryViewer() throws Exception {
        com.prinoRix.galleryvideoVideoMaker.ViewPhotoActivity activity =
                start(com.prinoRix.galleryvideoVideoMaker.ViewPhotoActivity.class, red);
        assertShows(Color.RED, activity.photoView);
        RecyclerView strip = activity.findViewById(R.id.recyclerPhoto);
        // Taps slide 1, the blue photo.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertShows(Color.BLUE, activity.photoView);
        activity.findViewById(R.id.imgShare).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // The stream is expected to name red.png, the path the viewer was opened with, even after
        // blue is shown.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("red.png"));
    }
}
