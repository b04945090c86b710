/*
 * Checks the screen that arranges picked photos before a slideshow. setUp writes three PNGs, loads
 * them into the shared slides list the screen reads, and starts the screen in v1 mode. One test
 * works the slide-time bar, the slide strip, and the Make and Back buttons. The other runs a crop
 * through CropImageActivity and checks the replaced slide. slides, audioSource and the preview
 * size are static on MyApplicationVideoMaker, so setUp clears slides first and each test starts
 * with three.
 */
package com.prinoRix.selectdataVideoMaker.activityVideoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;
import of.ImageItem;
import storage.StoragePaths;

/**
 * Native graphics give bitmaps real pixels, so the PNGs written here decode back at their true
 * sizes in the crop test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditSelectedPhotoActivityTest {
    /**
     * The arranging screen built in setUp and used by both tests.
     */
    private EditSelectedPhotoActivity edit;

    /** Three picked 200x100 photos, as the picker leaves them, and the arranging screen in v1 mode. */
    @Before
    public void setUp() throws Exception {
        MyApplicationVideoMaker.slides.clear();
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM");
        folder.mkdirs();
        for (int i = 0; i < 3; i++) {
            File file = new File(folder, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
                // Each photo is one opaque blue shade: 0xFF000050, 0xFF0000A0 and 0xFF0000F0 for i
                // = 0, 1 and 2.
                bitmap.eraseColor(0xFF000000 | (0x50 * (i + 1)));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // ImageItem takes the file URI, the folder name, the file path and the folder path.
            MyApplicationVideoMaker.slides.add(new ImageItem(Uri.fromFile(file), "DCIM", file.getAbsolutePath(), folder.getAbsolutePath()));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditSelectedPhotoActivity.class).putExtra("class", "v1");
        edit = Robolectric.buildActivity(EditSelectedPhotoActivity.class, intent).setup().get();
    }

    /** Slide time from the bar, a tap selects a slide, Make copies the default music, sets it and opens the preview. */
    @Test
    public void arrangesSlidesAndMakesThePreview() {
        assertEquals(30, edit.indicatorSeekBar.getMax());
        // Each duration is the bar's seconds times 25. The starting 75 matches 3 s, and moving the
        // bar to 5 gives 125 and a slideSeconds of 5.
        assertEquals(3 * 25, MyApplicationVideoMaker.slides.get(2).duration);
        edit.indicatorSeekBar.setProgress(5);
        assertEquals(5 * 25, MyApplicationVideoMaker.slides.get(0).duration);
        assertEquals(5f, edit.app.slideSeconds, 0f);

        RecyclerView strip = edit.findViewById(R.id.recyclerPhoto);
        // The strip has no view holders until it is measured and laid out, and this layout gives
        // position 2 one to click.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 200);
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, edit.index);
        assertTrue(MyApplicationVideoMaker.slides.get(2).isSelected);
        assertFalse(MyApplicationVideoMaker.slides.get(0).isSelected);

        // Make copies the bundled love_videomaker sound to temp.mp3 in musicDir. Its 3000 ms
        // duration is registered here for the shadow retriever to return.
        File music = new File(StoragePaths.musicDir, "temp.mp3");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(music.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        edit.findViewById(R.id.movie_add_float).performClick();
        assertEquals(PreviewActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertEquals(music.getAbsolutePath(), MyApplicationVideoMaker.audioSource.path);
        assertEquals(3000, MyApplicationVideoMaker.audioSource.duration);
        assertEquals("temp", MyApplicationVideoMaker.audioSource.name);
        // A file size equal to the raw resource's length shows the copy is complete.
        assertEquals(edit.getResources().openRawResourceFd(R.raw.love_videomaker).getLength(), music.length());

        edit.findViewById(R.id.btnBack).performClick();
        assertTrue(edit.isFinishing());
    }

    /** The crop screen gets the slide at the video's aspect; its result replaces the slide with a copy in the crop folder. */
    @Test
    public void cropsASlideAtTheVideoAspect() {
        edit.findViewById(R.id.btnEditPhoto).performClick();
        // The crop request is taken from the intent started for a result, which carries the slide
        // and the aspect.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Once created, the cropper has a result, and its code and data are handed back to the
        // edit screen by hand.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(edit).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ImageItem slide = MyApplicationVideoMaker.slides.get(0);
        assertEquals(StoragePaths.cropDir.getAbsolutePath(), slide.folder);
        assertTrue(slide.name.startsWith("image_crop_"));
        Bitmap cropped = BitmapFactory.decodeFile(slide.path);
        assertEquals(100, cropped.getHeight());
        // Height stays 100 and width follows the preview aspect; a 640x360 preview, for example,
        // would give round(100 x 640 / 360) = 178.
        assertEquals(Math.round(100f * MyApplicationVideoMaker.previewWidth / MyApplicationVideoMaker.previewHeight), cropped.getWidth());
    }
}
