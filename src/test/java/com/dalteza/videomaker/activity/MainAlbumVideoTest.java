/*
 * Checks the album of made videos, which lists the output folder in the background; waitFor runs
 * the main looper until the list or the toast shows up. Each test starts with an empty output
 * folder made fresh before it.
 */
package com.dalteza.videomaker.activity;

import static com.dalteza.videomaker.activity.DaltezaTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import ixtedex.videomaker.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class MainAlbumVideoTest {

    @Before
    public void emptyFolder() {
        // Deleting and making the folder again leaves only the files each test writes.
        StoragePaths.deleteFile(StoragePaths.outputDir);
        StoragePaths.outputDir.mkdirs();
    }

    /** The made videos are listed newest first; a tap plays one, and Back after a video goes home. */
    @Test
    public void videosNewestFirstOpenThePlayer() throws Exception {
        // Modified times in milliseconds order the files: older, then newer, then the text file,
        // which is newest but not a video.
        File older = video("older.mp4", 1000000000000L);
        File newer = video("newer.mp4", 1100000000000L);
        video("notes.txt", 1200000000000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainAlbumVideo.class).putExtra("EXTRA_FROM_VIDEO", true);
        MainAlbumVideo activity = Robolectric.buildActivity(MainAlbumVideo.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvVideoAlbum);
        // Only the two .mp4 files are expected as rows, and they appear only once the background
        // listing has posted back.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainVideoPlay.class.getName(), play.getComponent().getClassName());
        // The first row is the newer video, whose path goes to the player as EXTRA_TEXT.
        assertEquals(newer.getPath(), play.getStringExtra(Intent.EXTRA_TEXT));
        list.getChildAt(1).performClick();
        assertEquals(older.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // With EXTRA_FROM_VIDEO true, Back is expected to start the home screen.
        activity.onBackPressed();
        assertEquals(MainHomeApplicationVideoMaker.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without videos the album only says so. */
    @Test
    public void emptyAlbumSaysSo() throws Exception {
        Robolectric.buildActivity(MainAlbumVideo.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Not found Data!", ShadowToast.getTextOfLatestToast());
    }

    /** Without the app's folder (the album's folder cannot be made) the album also says it found nothing. */
    @Test
    public void missingAppFolderSaysSo() throws Exception {
        // Removing the root folder removes the output folder inside it as well, so the album has
        // nowhere to look.
        StoragePaths.deleteFile(StoragePaths.rootDir);
        Robolectric.buildActivity(MainAlbumVideo.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Not found Data!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * One byte is enough for a file to exist; the time set after writing decides its place in the
     * list.
     */
    private static File video(String name, long modified) throws Exception {
        File file = new File(StoragePaths.outputDir, name);
        java.nio.file.Files.write(file.toPath(), new byte[]{1});
        file.setLastModified(modified);
        return file;
    }
}
