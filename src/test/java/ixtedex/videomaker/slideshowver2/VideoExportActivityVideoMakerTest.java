/*
 * Robolectric tests that write a three-clip project, start the export activity and let it run
 * ffmpeg to the end. They then check what it started, toasted and left on disk. The activity takes
 * its project file, size, music and folders from static fields (ProjectJson, Constant,
 * MyApplicationVideoMaker, StoragePaths), so @Before resets these and each test sets
 * Constant.yourAudioPath before building the activity. TestMedia.waitFor pumps the main looper so
 * the ffmpeg callbacks reach the activity. The machine must have ffmpeg and ffprobe on its path.
 */
package ixtedex.videomaker.slideshowver2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.prinoRix.galleryvideoVideoMaker.VideoPlayActivity;
import com.trinity.editor.MediaClip;
import com.trinity.editor.TimeRange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;
import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class VideoExportActivityVideoMakerTest {
    private File dir;

    /** A 9:16 project of two photos (1 s each) and a 1 s video. */
    @Before
    public void project() throws Exception {
        // Media and the project file live in the app's cache folder, so the tests need no storage
        // permission.
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "export");
        File red = TestMedia.photo(dir, "red.png", "red");
        File blue = TestMedia.photo(dir, "blue.png", "blue");
        File video = TestMedia.video(dir);
        // ProjectJson is pointed at this folder before write and addClip touch it. The skeleton
        // then replaces any project left by an earlier test.
        ProjectJson.projectFile = new File(dir, "resource.json");
        ProjectJson.write("{\"clips\":[],\"images\":[],\"status_project\":[{\"status\":0}]}");
        for (File clip : new File[]{red, blue, video}) {
            // Each clip is 0 to 1000 ms, so the three make 3 s, the same as Constant.durationVideo
            // below.
            MediaClip mediaClip = new MediaClip(clip.getAbsolutePath(),
                    new TimeRange(0, 1000));
            ProjectJson.addClip(mediaClip);
        }
        // A 9:16 ratio, which the tests expect to come out as 540x960.
        MyApplicationVideoMaker.setVideoSize(9, 16);
        Constant.durationVideo = 3000;
        // The export writes into this folder, so it must exist first.
        StoragePaths.videoDir.mkdirs();
    }

    /**
     * Fails unless the next started activity is the player, and returns the file path it was given
     * as EXTRA_TEXT. With no started activity, intent is null and this throws.
     */
    private static String played(VideoExportActivityVideoMaker activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Without music the export is the project's clips at its size, shown in the player. */
    @Test
    public void exportWithoutMusic() throws Exception {
        Constant.yourAudioPath = "";
        // setup() drives the activity through create, start and resume; the test then waits for it
        // to finish itself.
        VideoExportActivityVideoMaker activity = Robolectric.buildActivity(VideoExportActivityVideoMaker.class).setup().get();
        TestMedia.waitFor(activity::isFinishing);
        File out = new File(played(activity));
        assertEquals(out.getAbsolutePath(), activity.outputFilePath);
        // Only a video line: with no music the file has no audio stream.
        assertEquals("video,540,960", TestMedia.probe(out));
        // A finished export stamps export_time into the project's status entry.
        assertTrue(ProjectJson.read(ProjectJson.projectFile.getAbsolutePath())
                .getJSONArray("status_project").getJSONObject(0).has("export_time"));
    }

    /** With music, ffmpeg puts it (fading in and out) under the export; the silent file goes. */
    @Test
    public void exportWithMusic() throws Exception {
        // A 3 s sine tone, as long as the 3 s project.
        Constant.yourAudioPath = TestMedia.music(dir).getAbsolutePath();
        Constant.isFadeIn = true;
        Constant.isIsFadeOut = true;
        VideoExportActivityVideoMaker activity = Robolectric.buildActivity(VideoExportActivityVideoMaker.class).setup().get();
        TestMedia.waitFor(activity::isFinishing);
        File out = new File(played(activity));
        // With music the played file is in musicDir, and the silent first pass at outputFilePath
        // is gone.
        assertEquals(StoragePaths.musicDir, out.getParentFile());
        String streams = TestMedia.probe(out);
        assertTrue(streams, streams.contains("video,540,960") && streams.contains("audio"));
        assertFalse(new File(activity.outputFilePath).exists());
    }

    /** An export that fails (a clip gone) is told, leaves no file and goes back to the editor. */
    @Test
    public void failedExportIsReported() throws Exception {
        Constant.yourAudioPath = "";
        // A fourth clip whose file was never made, so ffmpeg fails on it.
        ProjectJson.addClip(new MediaClip(new File(dir, "gone.png").getAbsolutePath(), new TimeRange(0, 1000)));
        VideoExportActivityVideoMaker activity = Robolectric.buildActivity(VideoExportActivityVideoMaker.class).setup().get();
        TestMedia.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Export failed"));
        assertFalse(new File(activity.outputFilePath).exists());
        // No started activity means the player was not opened.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** Back asks first; leaving while it renders (a 10 min project) stops the export and deletes the partial file. */
    @Test
    public void backAsksAndCancelDeletesPartialFile() throws Exception {
        Constant.yourAudioPath = "";
        // A 600000 ms (10 min) clip keeps ffmpeg rendering long enough to leave while it runs.
        ProjectJson.addClip(new MediaClip(new File(dir, "red.png").getAbsolutePath(),
                new TimeRange(0, 600000)));
        ActivityController<VideoExportActivityVideoMaker> controller =
                Robolectric.buildActivity(VideoExportActivityVideoMaker.class).setup();
        VideoExportActivityVideoMaker activity = controller.get();
        // Back opens a confirm dialog; tv_discard is the button that leaves.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_discard).performClick();
        assertTrue(activity.isFinishing());
        // Waits for ffmpeg to start writing, so there is a partial file to delete.
        TestMedia.waitFor(() -> new File(activity.outputFilePath).exists());
        // Destroying the activity is what stops the export; the next wait gives that up to about
        // 60 s to remove the file.
        controller.pause().stop().destroy();
        TestMedia.waitFor(() -> !new File(activity.outputFilePath).exists());
        assertFalse(new File(activity.outputFilePath).exists());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
