/*
 * Checks the crop screen on a 300×100 green picture through the view's own crop call, which gives
 * the frame each button sets. Each test starts the screen on that picture and waits until a crop
 * comes back non-empty, meaning the picture has loaded. Sizes are allowed one pixel either way for
 * rounding.
 */
package com.dalteza.videomaker.activity;

import static com.dalteza.videomaker.activity.DaltezaTesting.picture;
import static com.dalteza.videomaker.activity.DaltezaTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.dalteza.videomaker.libcropview.CropImageView;

import ixtedex.videomaker.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import storage.StoragePaths;

/**
 * Native graphics give real bitmaps, so cropped sizes and the saved JPEG can be measured.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainCropViewFilterTest {
    private MainCropViewFilter activity;
    private CropImageView view;
    private File source;

    @Before
    public void start() throws Exception {
        // Write permission is granted, as saving the crop writes a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        source = picture(300, 100, Color.GREEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainCropViewFilter.class).putExtra("image", source.getPath());
        activity = Robolectric.buildActivity(MainCropViewFilter.class, intent).setup().get();
        view = activity.findViewById(R.id.cropImageView);
        // Until the picture is loaded crop gives {0, 0}.
        waitFor(() -> crop()[0] > 0);
    }

    /** Each mode's button gives its frame: 3:2 at first, fit is the picture's, 16:9, free is all of it; a quarter turn turns the picture. */
    @Test
    public void cropModesGiveTheirFrames() throws Exception {
        // 3:2 on a picture 100 high gives 150×100.
        assertSize(150, 100);
        activity.findViewById(R.id.buttonFitImage).performClick();
        assertSize(300, 100);
        activity.findViewById(R.id.button16_9).performClick();
        // 16:9 at 100 high is 177.8 wide, within one pixel of 178.
        assertSize(178, 100);
        activity.findViewById(R.id.buttonRotateRight).performClick();
        // Turned, the picture is 100×300, and 16:9 at 100 wide is 56.25 high.
        assertSize(100, 56);
        activity.findViewById(R.id.buttonFree).performClick();
        // Free crop gives the whole turned picture.
        assertSize(100, 300);
        // Turning back gives 300×100 again, so 3:2 is 150×100 as at the start.
        activity.findViewById(R.id.buttonRotateLeft).performClick();
        activity.findViewById(R.id.button3_2).performClick();
        assertSize(150, 100);
    }

    /** Done saves the crop as a JPEG in the image folder and answers its path and size. */
    @Test
    public void doneSavesTheCropAndAnswersItsPathAndSize() throws Exception {
        // Saving runs in the background, so the test waits until the screen finishes.
        shadowOf(activity).clickMenuItem(R.id.action_done);
        waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        File saved = new File(result.getStringExtra("image"));
        assertEquals(StoragePaths.cropDir.getPath(), saved.getParent());
        assertTrue(saved.getName().endsWith(".jpeg"));
        // Width and height come back as strings under the keys spelt as the screen reads them;
        // 150×100 is the 3:2 frame it starts with.
        assertEquals("150", result.getStringExtra("myImageWight"));
        assertEquals("100", result.getStringExtra("myImageHight"));
        assertEquals(150, BitmapFactory.decodeFile(saved.getPath()).getWidth());
    }

    private void assertSize(int width, int height) throws Exception {
        int[] size = crop();
        assertEquals(width, size[0], 1);
        assertEquals(height, size[1], 1);
    }

    /**
     * Any RuntimeException from the crop, such as before the picture has loaded, is taken as no
     * crop and gives {0, 0}.
     */
    private int[] crop() throws Exception {
        try {
            Bitmap bitmap = view.crop(Uri.fromFile(source)).executeAsSingle().blockingGet();
            return new int[]{bitmap.getWidth(), bitmap.getHeight()};
        } catch (RuntimeException notLoaded) {
            return new int[]{0, 0};
        }
    }
}
