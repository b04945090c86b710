/*
 * Robolectric tests of EditorActivityVideoMaker: a new project from the selected media, reopening
 * a saved resource.json, and the player controls, tabs, Back handling and export. Each test fills
 * the static MyApplicationVideoMaker fields and then calls open, which waits until the video
 * editor reports a duration and the timeline has a config, then idles 2 s. Assertions read the
 * results back from shared state: ProjectJson.projectFile and the JSON on disk,
 * MyApplicationVideoMaker.thumbLines through overlay, and static flags such as
 * VideoEditor.isPlayIng.
 */
package ixtedex.videomaker.slideshowver2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.trinity.editor.VideoEditor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;
import ixtedex.videomaker.slideshowver2.entityVideoMaker.MediaItem;
import ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker.ThumbLineOverlay;
import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityVideoMakerTest {
    /**
     * Cache folder that holds this test's generated media; the saved project's effects and filter
     * also point their paths into it.
     */
    private File dir;
    private File red;

    @Before
    public void media() throws Exception {
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media");
        red = TestMedia.photo(dir, "red.png", "red");
        // Resets the video size to 9:16 before each test, which is why a new project stores a
        // height of 16.
        MyApplicationVideoMaker.setVideoSize(9, 16);
    }

    private EditorActivityVideoMaker open(Intent intent) throws Exception {
        ActivityController<EditorActivityVideoMaker> controller = Robolectric.buildActivity(EditorActivityVideoMaker.class, intent).setup();
        EditorActivityVideoMaker editor = controller.get();
        // Loading is asynchronous, so open polls until both the clip duration and the timeline
        // config exist before it returns.
        TestMedia.waitFor(() -> editor.videoEditor.getVideoDuration() > 0 && editor.thumbLineBar.config != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return editor;
    }

    /**
     * Returns the first timeline overlay of the given type, or null if there is none, so tests can
     * check both presence and absence.
     */
    private static ThumbLineOverlay overlay(ThumbLineOverlay.TYPE type) {
        for (ThumbLineOverlay overlay : MyApplicationVideoMaker.thumbLines) {
            if (overlay.type == type) {
                return overlay;
            }
        }
        return null;
    }

    /** A new project: a Project_ folder with resource.json, the media copied in, the clip playing. */
    @Test
    public void newProjectFromSelectedMedia() throws Exception {
        // Type 10 with 3000 ms makes a 3 s photo clip; it is added twice, which gives two images
        // but only the current item as the clip.
        MediaItem photo = new MediaItem(null, red.getAbsolutePath(), "Image", 1, 1);
        photo.setDuration(3000);
        photo.setmType(10);
        MyApplicationVideoMaker.mediaItems.clear();
        MyApplicationVideoMaker.mediaItems.add(photo);
        MyApplicationVideoMaker.mediaItems.add(photo);
        MyApplicationVideoMaker.currentMediaItem = photo;
        EditorActivityVideoMaker editor = open(new Intent());

        // resource.json sits inside the new project folder, which in turn sits directly under
        // projectsDir.
        File project = ProjectJson.projectFile.getParentFile();
        assertEquals(StoragePaths.projectsDir, project.getParentFile());
        assertTrue(project.getName().startsWith("Project_"));
        JSONObject json = ProjectJson.read(ProjectJson.projectFile.getAbsolutePath());
        JSONObject clip = json.getJSONArray("clips").getJSONObject(0);
        // The clip points at the copy made inside the project folder, not at the original in the
        // cache.
        assertEquals(new File(project, "red.png").getAbsolutePath(), clip.getString("path"));
        assertTrue(new File(clip.getString("path")).isFile());
        assertEquals(3000, clip.getLong("end") - clip.getLong("start"));
        assertEquals(2, json.getJSONArray("images").length());
        assertEquals(16, json.getJSONArray("aspectRatio").getJSONObject(0).getInt("height"));
        assertEquals(3000, editor.videoEditor.getVideoDuration());
        assertTrue(VideoEditor.isPlayIng);
        assertNotNull("the whole-video transition is on the timeline", overlay(ThumbLineOverlay.TYPE.GIF));
        assertEquals(View.GONE, editor.findViewById(R.id.waitingCreateFolder).getVisibility());
    }

    /** A saved project comes back: ratio, clips, music, filter and effect, on the editor and the timeline. */
    @Test
    public void reopenSavedProject() throws Exception {
        File video = TestMedia.video(dir);
        File music = TestMedia.music(dir);
        File json = new File(dir, "resource.json");
        // Two clips, a 3000 ms photo and a 1000 ms video, make 4000 ms; the shake effect covers
        // 500 to 1500, and the end effect starts at 4000, the video's end.
        ProjectJson.saveJson("{\"clips\":[{\"path\":\"" + red + "\",\"start\":0,\"end\":3000,\"type\":10},"
                + "{\"path\":\"" + video + "\",\"start\":0,\"end\":1000,\"type\":11}],\"images\":[],\"effects\":["
                + "{\"date_time\":5,\"actionId\":7,\"type_sticker\":\"FILTER_EFFECT\",\"start\":500,\"end\":1500,"
                + "\"effect\":{\"name\":\"shake\",\"effectPath\":\"" + dir + "\"}},"
                + "{\"date_time\":9,\"actionId\":8,\"type_sticker\":\"FILTER_EFFECT\",\"start\":4000,\"end\":4300,"
                + "\"effect\":{\"name\":\"end\",\"effectPath\":\"" + dir + "\"}}],\"gifs\":[],"
                + "\"musics\":[{\"path\":\"" + music + "\",\"title\":\"Sine\"}],\"filters\":[{\"date_time\":6,"
                + "\"actionId\":1,\"filter\":{\"name\":\"warm\",\"thumb\":\"\",\"lutPath\":\"" + dir + "/warm\"}}],\"backgrounds\":[],"
                + "\"frame_overlay\":[],\"filter_overlay\":[],\"aspectRatio\":[{\"width\":1,\"height\":1}],"
                + "\"mute_sound_video\":[{\"mute\":0}],\"status_project\":[{\"status\":0}]}", json.getAbsolutePath());
        EditorActivityVideoMaker editor = open(new Intent().putExtra("urlResourceJson", json.getAbsolutePath()));

        assertEquals(json, ProjectJson.projectFile);
        assertEquals(1, editor.aspectWidth);
        assertEquals(1, editor.aspectHeight);
        // With the saved 1:1 ratio, the preview height comes out at 540.
        assertEquals(540, MyApplicationVideoMaker.previewHeight);
        assertEquals(4000, editor.videoEditor.getVideoDuration());
        assertEquals(music.getAbsolutePath(), Constant.yourAudioPath);
        assertNotNull(overlay(ThumbLineOverlay.TYPE.AUDIO_MIX));
        assertNotNull(overlay(ThumbLineOverlay.TYPE.FILTER));
        ThumbLineOverlay effect = overlay(ThumbLineOverlay.TYPE.FILTER_EFFECT);
        assertEquals(500, effect.startTime);
        // The filter's LUT is in the editor again under its item's id.
        Field objects = VideoEditor.class.getDeclaredField("objects");
        objects.setAccessible(true);
        assertEquals(dir + "/warm", ((Map<?, ?>) objects.get(editor.videoEditor)).get(overlay(ThumbLineOverlay.TYPE.FILTER).index));
        // An effect saved at the video's end is moved back to the minimum length (100 ms) before it.
        ThumbLineOverlay end = PanelsTest.timeline(ThumbLineOverlay.TYPE.FILTER_EFFECT, "end");
        // 4000 ms less the 100 ms minimum gives 3900, on both the overlay and its sticker model.
        assertEquals(3900, end.startTime);
        assertEquals(3900, end.stickerModel.getStartTime());

        // The timeline: dragging the effect's end handle right by a tenth of the bar adds a tenth
        // of the video (4000 ms over 10 thumbnails) to its range, in the model and the project.
        int tenth = editor.thumbLineBar.getTimelineBarViewWidth() / 10;
        View.OnTouchListener handle = effect.endHandle.listener;
        // The listener is passed a null view and uses only the events: down at x 100, then a move
        // and an up a tenth of the bar further right.
        handle.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 0, 0));
        handle.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100 + tenth, 0, 0));
        handle.onTouch(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100 + tenth, 0, 0));
        assertEquals(1900, effect.stickerModel.getEndTime());
        // After ACTION_UP, the first saved effect in resource.json has the new end and still
        // starts at 500.
        JSONObject saved = ProjectJson.read(json.getAbsolutePath()).getJSONArray("effects").getJSONObject(0);
        assertEquals(500, saved.getInt("start"));
        assertEquals(1900, saved.getInt("end"));

        // Zoom widens the bar and its items.
        int width = effect.barWidth;
        editor.findViewById(R.id.zoomInLinbar).performClick();
        // Zoom in doubles each item's bar width, with 1 px allowed for rounding.
        assertEquals(2 * width, effect.barWidth, 1);

        // The action label deletes the long-pressed filter, not the music (index 1, as the shake effect's new id).
        overlay(ThumbLineOverlay.TYPE.FILTER).barView.performLongClick();
        editor.actionLabelView.performClick();
        assertNull(overlay(ThumbLineOverlay.TYPE.FILTER));
        assertNotNull(overlay(ThumbLineOverlay.TYPE.AUDIO_MIX));
        assertEquals(music.getAbsolutePath(), Constant.yourAudioPath);
    }

    /** Play/pause, full screen, each tab's page, Back from the sticker page, Back's question and the export button. */
    @Test
    public void controlsTabsBackAndExport() throws Exception {
        MediaItem photo = new MediaItem(null, red.getAbsolutePath(), "Image", 1, 1);
        photo.setDuration(2000);
        photo.setmType(10);
        // Only currentMediaItem is set here, with mediaItems left empty, and open still has to
        // produce a 2 s clip.
        MyApplicationVideoMaker.mediaItems.clear();
        MyApplicationVideoMaker.currentMediaItem = photo;
        EditorActivityVideoMaker editor = open(new Intent());

        // The first click pauses the playback that open started, and the second click resumes it.
        editor.findViewById(R.id.playPause).performClick();
        assertFalse(VideoEditor.isPlayIng);
        editor.findViewById(R.id.playPause).performClick();
        assertTrue(VideoEditor.isPlayIng);

        editor.findViewById(R.id.buttonFullScreen).performClick();
        assertEquals(View.GONE, editor.toolbarView.getVisibility());
        editor.findViewById(R.id.buttonFullScreenIn).performClick();
        assertEquals(View.VISIBLE, editor.toolbarView.getVisibility());

        // Tab 0 opens the LUT filter page and hides the editor coordinator; tabs 1, 3, 11 and 12
        // each create their own chooser.
        editor.tabLayout.getTabAt(0).select();
        assertNotNull(editor.lutFilterChooser);
        assertEquals(View.GONE, editor.editorCoordinator.getVisibility());
        editor.tabLayout.getTabAt(1).select();
        assertNotNull(editor.effectChooser);
        editor.tabLayout.getTabAt(3).select();
        assertNotNull(editor.transitionChooser);
        editor.tabLayout.getTabAt(11).select();
        assertNotNull(editor.frameChooser);
        editor.tabLayout.getTabAt(12).select();
        assertNotNull(editor.filterOverlayChooser);
        editor.panelController.hidePanel();
        assertEquals(View.VISIBLE, editor.editorCoordinator.getVisibility());
        // Clearing the chooser and selecting the same tab again tests the reselect path, which has
        // to build the page again.
        editor.filterOverlayChooser = null;
        editor.tabLayout.getTabAt(12).select();
        assertNotNull("a tab tapped again opens its page again", editor.filterOverlayChooser);
        editor.panelController.hidePanel();
        // Tab 8's sticker page hides the player controls, and the first Back restores them instead
        // of asking to leave.
        editor.tabLayout.getTabAt(8).select();
        assertEquals(View.GONE, editor.playerControlView.getVisibility());
        editor.onBackPressed();
        assertEquals("Back from the sticker page brings the player's controls back", View.VISIBLE, editor.playerControlView.getVisibility());

        // With no page open, Back shows the keep or discard dialog: keep leaves the activity
        // running, and discard finishes it.
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_keep).performClick();
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_discard).performClick();
        assertTrue(editor.isFinishing());

        // Export still starts VideoExportActivityVideoMaker once the main looper has idled, even
        // though discard has already finished the activity.
        editor.findViewById(R.id.buttonExtportVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VideoExportActivityVideoMaker.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
