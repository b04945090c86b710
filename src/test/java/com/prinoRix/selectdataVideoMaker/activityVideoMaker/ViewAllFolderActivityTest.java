/*
 * Checks the folders screen against real files. The test clears the app's storage root, writes one
 * small file into each of three output folders and builds the activity. open taps a folder button,
 * expects a dialog listing that folder's one file, picks it and returns the intent started for it.
 */
package com.prinoRix.selectdataVideoMaker.activityVideoMaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.prinoRix.galleryvideoVideoMaker.VideoPlayActivity;
import com.prinoRix.galleryvideoVideoMaker.ViewPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class ViewAllFolderActivityTest {
    /**
     * Creates the folder first, then a three-byte file; the content is never read as media here.
     */
    private static File make(File dir, String name) throws Exception {
        File file = new File(dir, name);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /** Clicks the button, then the only file its list shows; gives the viewer's intent. */
    private static Intent open(ViewAllFolderActivity folders, int button) {
        folders.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return shadowOf(folders).getNextStartedActivity();
    }

    /** Each button lists its folder's made files (videos, pictures, cut sounds) and opens the chosen one in its viewer. */
    @Test
    public void listsMadeFilesAndOpensThem() throws Exception {
        // Starts from an empty root, so each list holds only the file made below and the selfie
        // folder stays empty.
        StoragePaths.deleteFile(StoragePaths.rootDir);
        File video = make(StoragePaths.outputDir, "slideshow.mp4");
        File picture = make(StoragePaths.cropDir, "image_crop_1.png");
        File sound = make(StoragePaths.musicDir, "cut.mp3");
        // Set before the activity is built, so its folder scans run inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ViewAllFolderActivity folders = Robolectric.buildActivity(ViewAllFolderActivity.class).setup().get();

        Intent viewer = open(folders, R.id.btnALlVideo);
        assertEquals(VideoPlayActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), viewer.getStringExtra(Intent.EXTRA_TEXT));

        viewer = open(folders, R.id.btnCropImage);
        assertEquals(ViewPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), viewer.getStringExtra("data"));

        viewer = open(folders, R.id.btnMp3Cutter);
        assertEquals(sound.getAbsolutePath(), viewer.getStringExtra(Intent.EXTRA_TEXT));
        // Opening a cut sound also adds it as one audio layer in the app-wide list.
        assertEquals(1, MyApplicationVideoMaker.audioLayers.size());

        folders.findViewById(R.id.btnPicSelfie).performClick();
        // With no file in its folder, the button toasts instead.
        assertEquals("No file found", ShadowToast.getTextOfLatestToast());
    }
}
