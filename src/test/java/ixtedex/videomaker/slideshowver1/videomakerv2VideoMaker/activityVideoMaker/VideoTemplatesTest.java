/*
 * Robolectric tests that drive the template flow from end to end. The library screen loads a
 * category's templates from the URLs that reset sets. The list screen downloads and unpacks a
 * template zip, then starts the editor, which fills photo slots, changes music and hands the
 * render to VideoMegerActivity. The helpers must run in the app's order: openList seeds
 * Constant.videoviewModels, use presses Use and returns the next started intent, and openEditor
 * starts the editor on that intent and waits for its preview. Static fields carry state from one
 * test to the next, so reset clears them first, and real ffmpeg and ffprobe processes make the
 * inputs and inspect the output.
 */
package ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker;

import static ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivityTest.INVALID_STATE;
import static ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivityTest.ffmpeg;
import static ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivityTest.ffprobe;
import static ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prinoRix.galleryvideoVideoMaker.VideoPlayActivity;
import com.prinoRix.inappbillingVideoMaker.RemoveAdsActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import audio.AudioSource;
import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;
import models.ProjectInfo;
import storage.StoragePaths;

/** The template flow against the template server stand-in and the two-slot template it serves (files/7.zip). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTemplatesTest {
    /**
     * Base for every URL in these tests, so the library's category URLs and each ProjectInfo's zip
     * and video URLs all point at the same server.
     */
    private static final String SERVER = "https://templates.example/videomakerpro/";

    @Before
    public void reset() {
        // Removes whatever earlier tests downloaded or unpacked, so each test fetches and unpacks
        // its template again.
        StoragePaths.deleteFile(StoragePaths.rootDir);
        // As the home screen sets them.
        NV_LibraryActivity.baseUrl = SERVER;
        NV_LibraryActivity.categoryDataUrl = SERVER + "getdatacategorywisev2.php";
        NV_LibraryActivity.allCategoryUrl = SERVER + "getallcategoryv2.php";
        NV_LibraryActivity.downloadCounterUrl = SERVER + "countterdownload.php";
        // These statics outlive a single test, so the editor would otherwise start with the
        // previous test's music, fade settings or duration.
        NV_VideoEditorActivity.musicPath = "";
        Constant.isFadeIn = false;
        Constant.isIsFadeOut = false;
        // Zeroing this makes openEditor's wait for 4100 pass only once the new editor has set the
        // duration itself.
        Constant.durationVideo = 0;
    }

    @After
    public void silentPlayers() {
        // Clears the property that unplayableMusicLeavesTheVideoPlaying sets, so its value does
        // not carry into later tests.
        System.clearProperty(INVALID_STATE);
    }

    @Test
    public void libraryListsACategorysTemplatesAndOpensOne() throws Exception {
        NV_LibraryActivity library = Robolectric.buildActivity(NV_LibraryActivity.class).setup().get();
        // The adapter is set only after the category data arrives off the main thread, so the test
        // polls for it.
        waitFor(() -> library.templateList.getAdapter() != null);
        TabLayout tabs = library.findViewById(R.id.tabCategories);
        // Tab 1 holds the category titled "Empty" that emptyCategorySaysSo selects.
        assertEquals("Empty", tabs.getTabAt(1).getText().toString());
        assertEquals(View.GONE, library.emptyView.getVisibility());
        // Lets the RecyclerView lay out its rows so that a view holder exists at position 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder item = library.templateList.findViewHolderForAdapterPosition(0);
        assertEquals("Two hearts", ((TextView) item.itemView.findViewById(R.id.tvTitle)).getText().toString());
        item.itemView.performClick();
        Intent list = shadowOf(library).getNextStartedActivity();
        assertEquals(NV_VideoListActivity.class.getName(), list.getComponent().getClassName());
        // The position travels as the string "0", the same form that openList uses.
        assertEquals("0", list.getStringExtra("position"));
        // The list screen reads the chosen template from this shared static list, so the click
        // must have filled it with the served zip URL.
        assertEquals(SERVER + "files/7.zip", Constant.videoviewModels.get(0).zipUrl);
    }

    @Test
    public void emptyCategorySaysSo() throws Exception {
        NV_LibraryActivity library = Robolectric.buildActivity(NV_LibraryActivity.class).setup().get();
        waitFor(() -> library.templateList.getAdapter() != null);
        ((TabLayout) library.findViewById(R.id.tabCategories)).getTabAt(1).select();
        // Selecting the tab starts a new load, so the test waits until the adapter holds zero
        // items before checking the empty view.
        waitFor(() -> library.templateList.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, library.emptyView.getVisibility());
        assertEquals(library.getString(R.string.template_empty), library.emptyView.getText().toString());
    }

    @Test
    public void listDownloadsAndUnpacksTheTemplateForTheEditor() throws Exception {
        NV_VideoListActivity list = openList("files/7.zip");
        Intent editor = use(list);
        assertEquals(NV_VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        File folder = new File(editor.getStringExtra("filepath"));
        // File.list gives no fixed order, so the names are sorted before the comparison with the
        // exact five-entry listing.
        String[] names = folder.list();
        Arrays.sort(names);
        assertArrayEquals(new String[]{"frame.png", "img1.png", "img2.png", "output.mp4", "python.json"}, names);
        // openEditor registers the preview's media info on this path, so it must already point at
        // the unpacked output.mp4.
        assertEquals(new File(folder, "output.mp4").getAbsolutePath(), MyApplicationVideoMaker.instance.videoPath);
        assertFalse(list.downloadDialog.isShowing());
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        // A zip that the server does not have makes the download fail: the dialog closes, a toast
        // appears and nothing is started.
        NV_VideoListActivity list = openList("files/missing.zip");
        list.findViewById(R.id.btnUseTemplate).performClick();
        waitFor(() -> !list.downloadDialog.isShowing());
        assertEquals(list.getString(R.string.template_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** A slot's photo is picked, cropped to the slot's shape and shown; music is chosen and removed. */
    @Test
    public void editorFillsASlotAndChangesTheMusic() throws Exception {
        NV_VideoEditorActivity editor = openEditor();
        // The template defines two slots, so the adapter shows two items.
        assertEquals(2, editor.imageAdapter.getItemCount());
        assertEquals(View.VISIBLE, editor.removeWatermarkView.getVisibility());
        editor.removeWatermarkView.performClick();
        assertEquals(RemoveAdsActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // Tapping slot 1 starts a picker with ACTION_PICK, and the picker's result is what
        // triggers the crop.
        editor.imageRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // ffmpeg writes a single 200x200 green frame to use as the picked photo.
        File photo = ffmpeg(new File(editor.getFilesDir(), "photo.png"), "-f", "lavfi", "-i", "color=c=green:s=200x200", "-frames:v", "1");
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(editor).getNextStartedActivity();
        // The cropper is only created, not shown, and its result code and intent are passed back
        // to the editor as the crop result.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(editor).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(NV_VideoEditorActivity.imageItems.get(1).path, bounds);
        // The square photo comes back cropped to the slot's shape, 270 by 480, so width over
        // height is 0.5625 within 0.01.
        assertEquals(270 / 480f, bounds.outWidth / (float) bounds.outHeight, 0.01f);

        chooseMusic(editor);
        assertEquals("music.wav", ((TextView) editor.findViewById(R.id.tv_title_music_background)).getText().toString());
        editor.playButton.performClick();
        // Play starts the music player alongside the preview.
        assertTrue(editor.musicPlayer.isPlaying());
        editor.findViewById(R.id.btn_remove_music).performClick();
        assertEquals("", NV_VideoEditorActivity.musicPath);
        assertEquals(View.GONE, editor.waveformLayout.getVisibility());
    }

    /** Save renders the template from python.json, with the watermark and the chosen music. */
    @Test
    public void saveRendersTheTemplateWithItsMusic() throws Exception {
        NV_VideoEditorActivity editor = openEditor();
        chooseMusic(editor);
        // Opens the fade controls and turns fade-out on, so the render runs with the fade settings
        // changed.
        editor.findViewById(R.id.btn_fade_music).performClick();
        editor.fadeOutSwitch.performClick();
        editor.saveButton.performClick();
        // Save writes watermark.gif into the project folder before it starts the render.
        assertTrue(new File(NV_VideoEditorActivity.projectDirectory, "watermark.gif").isFile());
        Intent render = shadowOf(editor).getNextStartedActivity();
        // Building the merger with the editor's intent runs the render, and it starts the viewer
        // when it finishes.
        VideoMegerActivity merger = Robolectric.buildActivity(VideoMegerActivity.class, render).setup().get();
        Intent[] viewer = new Intent[1];
        waitFor(() -> (viewer[0] = shadowOf(merger).getNextStartedActivity()) != null);
        assertEquals(VideoPlayActivity.class.getName(), viewer[0].getComponent().getClassName());
        // The viewer receives the rendered file's path in EXTRA_TEXT.
        String video = viewer[0].getStringExtra(Intent.EXTRA_TEXT);
        List<String> probe = ffprobe(video);
        // ffprobe gives the stream types and then the duration; the 6 s music still gives a result
        // within 0.5 s of the 4 s template video.
        assertEquals(Arrays.asList("video", "audio"), probe.subList(0, 2));
        assertEquals(4.0, Double.parseDouble(probe.get(2)), 0.5);
        // The watermark (white) in the bottom right corner of a frame.
        Process frame = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", "1", "-i", video, "-frames:v", "1",
                "-vf", "crop=2:2:214:458", "-f", "rawvideo", "-pix_fmt", "gray", "-").start();
        assertTrue((frame.getInputStream().readAllBytes()[0] & 0xFF) > 230);
    }

    /** Music that cannot be opened, after music that played, leaves no music player: play runs the video alone and the waveform still draws. */
    @Test
    public void unplayableMusicLeavesTheVideoPlaying() throws Exception {
        // Sets the property to EMULATE for this test only; silentPlayers clears it afterwards.
        System.setProperty(INVALID_STATE, "EMULATE");
        NV_VideoEditorActivity editor = openEditor();
        File unsupported = new File(editor.getFilesDir(), "unsupported.mp3");
        // Any attempt to open this path as media now throws IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(unsupported.getAbsolutePath()), new IOException("unsupported"));
        // Playable music is chosen first so that a music player exists, and the unplayable choice
        // must then leave none behind.
        chooseMusic(editor);
        chooseMusic(editor, unsupported);
        // Drawing onto a small 8x8 bitmap checks that the waveform still draws after the failed
        // load.
        editor.waveformView.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        editor.playButton.performClick();
        assertTrue(editor.player.getPlayWhenReady());
        assertNull(editor.musicPlayer);
    }

    /** A new intent while the editor is paused (not stopped) leaves a preview that plays to its end. */
    @Test
    public void newIntentWhilePausedKeepsThePreview() throws Exception {
        ActivityController<NV_VideoEditorActivity> controller = openEditor(use(openList("files/7.zip")));
        // Pause without stop, then a new intent and resume: the editor has to keep its existing
        // preview through this path.
        controller.pause().newIntent(controller.get().getIntent()).resume();
        controller.get().playButton.performClick();
        // Five seconds of idle time is longer than the 4 s preview, so playback should have
        // reached its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(controller.get().playbackEnded);
    }

    /** A template lacking a key is not rendered from a cut-short command; the screen says so. */
    @Test
    public void templateLackingAKeyIsNotRun() throws Exception {
        Intent opened = use(openList("files/7.zip"));
        File json = new File(opened.getStringExtra("filepath"), "python.json");
        JSONObject template = new JSONObject(new String(Files.readAllBytes(json.toPath())));
        // Removing key "d" from python.json leaves the template without one of the values its
        // command needs.
        template.remove("d");
        Files.write(json.toPath(), template.toString().getBytes());
        NV_VideoEditorActivity editor = openEditor(opened).get();
        editor.saveButton.performClick();
        VideoMegerActivity merger = Robolectric.buildActivity(VideoMegerActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The merger refuses to run: it shows "Command Empty" and leaves commandArray with zero
        // entries.
        assertEquals("Command Empty", ShadowToast.getTextOfLatestToast());
        assertEquals(0, merger.commandArray.length);
    }

    private static NV_VideoListActivity openList(String zip) {
        ProjectInfo template = new ProjectInfo();
        template.id = "7";
        template.title = "Two hearts";
        template.videoUrl = SERVER + "files/7.mp4";
        template.zipUrl = SERVER + zip;
        // A single template, so position "0" in the intent selects it.
        Constant.videoviewModels = new ArrayList<>(Arrays.asList(template));
        return Robolectric.buildActivity(NV_VideoListActivity.class, new Intent().putExtra("position", "0")).setup().get();
    }

    /** Use: the download dialog shows until the list opens the next screen, which this gives. */
    private static Intent use(NV_VideoListActivity list) throws Exception {
        list.findViewById(R.id.btnUseTemplate).performClick();
        // The dialog must already show right after the click, because the download runs in the
        // background.
        assertTrue(list.downloadDialog.isShowing());
        // A one-element array lets the lambda hand back the intent it polled for.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The editor on the downloaded template, as the list opens it, once its preview is ready. */
    private static NV_VideoEditorActivity openEditor() throws Exception {
        return openEditor(use(openList("files/7.zip"))).get();
    }

    private static ActivityController<NV_VideoEditorActivity> openEditor(Intent opened) throws Exception {
        // Must run before the editor is built, and only after use has set videoPath by unpacking,
        // so the shadow player reports 4000 ms for the preview.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MyApplicationVideoMaker.instance.videoPath), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ActivityController<NV_VideoEditorActivity> editor = Robolectric.buildActivity(NV_VideoEditorActivity.class, opened).setup();
        // Waits until the editor has written its duration, 4100, which reset zeroed, and then
        // idles 100 ms so the preview can settle.
        waitFor(() -> Constant.durationVideo == 4100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return editor;
    }

    private static void chooseMusic(NV_VideoEditorActivity editor) throws Exception {
        // ffmpeg makes a 6 s, 440 Hz sine at 8 kHz, and its media info is registered as 6000 ms so
        // the shadow player can open it.
        File music = ffmpeg(new File(editor.getFilesDir(), "music.wav"), "-f", "lavfi", "-i", "sine=f=440:r=8000:d=6");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        chooseMusic(editor, music);
    }

    private static void chooseMusic(NV_VideoEditorActivity editor, File music) {
        editor.findViewById(R.id.btn_changeMusic).performClick();
        Intent picker = shadowOf(editor).getNextStartedActivity();
        // The result carries no data, so the chosen path reaches the editor only through this
        // static AudioSource.
        MyApplicationVideoMaker.audioSource = new AudioSource();
        MyApplicationVideoMaker.audioSource.path = music.getAbsolutePath();
        // Result code 101 is delivered with a null intent, as the music picker returns it.
        shadowOf(editor).receiveResult(picker, 101, null);
    }
}
