/*
 * Opens each editor panel in turn on a fresh project, built before every test, that holds one 3000
 * ms picture at 9:16. A test selects a tab by index and drives that panel with clicks, taps,
 * touches or activity results. It then checks editor fields, the timeline items in
 * MyApplicationVideoMaker.thumbLines, and the project JSON re-read from disk. Main-looper time
 * only moves when idle() or waitFor runs, so most steps are followed by one of them. The static
 * helpers (waitFor, idle, tap, page, playable, drag, stroke) are shared with the other tests.
 */
package ixtedex.videomaker.slideshowver2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import music.MusicItem;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.CutterSoundChooser;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.MusicMixChooser;
import ixtedex.videomaker.slideshowver2.entityVideoMaker.MediaItem;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.viewVideoMaker.StickerView;
import ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker.ThumbLineOverlay;

/** The editor's pages, each opened from its tab in a new project of one 3 s picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelsTest {
    /**
     * Set anew by openEditor before every test.
     */
    public EditorActivityVideoMaker editor;

    /**
     * Polling is left to TestMedia.waitFor; the assert afterwards makes the test fail right here
     * if the condition still does not hold.
     */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        TestMedia.waitFor(condition);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Advances the main looper's clock by one second, running posted tasks and any delayed tasks
     * that fall due in that time.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Before
    public void openEditor() throws Exception {
        File photo = TestMedia.photo(RuntimeEnvironment.getApplication().getCacheDir(), "blue.png", "blue");
        // The project's only picture: 3000 ms long, with type 10 (the same type as the template's
        // frame clip).
        MediaItem item = new MediaItem(null, photo.getAbsolutePath(), "Image", 40, 60);
        item.setDuration(3000);
        item.setmType(10);
        // mediaItems and currentMediaItem are static, so they are reset here to keep items from
        // earlier tests out of this editor.
        MyApplicationVideoMaker.mediaItems.clear();
        MyApplicationVideoMaker.mediaItems.add(item);
        MyApplicationVideoMaker.currentMediaItem = item;
        MyApplicationVideoMaker.setVideoSize(9, 16);
        editor = Robolectric.buildActivity(EditorActivityVideoMaker.class, new Intent()).setup().get();
        // The panels work on the timeline, so nothing is opened until the video has a length and
        // the thumbnail bar has its config.
        waitFor(() -> editor.videoEditor.getVideoDuration() > 0 && editor.thumbLineBar.config != null);
        idle();
    }

    /**
     * Tab indices used below are 0 filter, 1 effects, 2 music, 3 transitions, 4 subtitle, 5 insert
     * image, 8 stickers, 9 paint, 10 background, 11 frame, 12 overlay and 13 aspect ratio.
     */
    public void openTab(int index) {
        editor.tabLayout.getTabAt(index).select();
        idle();
    }

    /** Taps item position of the list of the open panel. */
    public void tap(int listId, int position) {
        // Looks the list up in whichever panel is open now, so it throws if no panel is showing.
        tap((RecyclerView) editor.panelController.currentPanel.findViewById(listId), position);
    }

    public static void tap(RecyclerView list, int position) {
        // A RecyclerView only makes holders during layout, so the list is laid out 1000 wide and
        // at most 400 high first. A position that falls outside that area has no holder, and the
        // click then throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 400);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Reads the current project file fresh on every call, so the checks see what was written to
     * disk, not what is held in memory.
     */
    public static JSONArray saved(String key) throws Exception {
        return ProjectJson.read(ProjectJson.projectFile.getAbsolutePath()).getJSONArray(key);
    }

    /**
     * Returns the first timeline item of the given type. A null name matches any item; otherwise
     * the item's effect must exist and carry that name. It returns null when nothing matches.
     */
    public static ThumbLineOverlay timeline(ThumbLineOverlay.TYPE type, String name) {
        for (ThumbLineOverlay overlay : MyApplicationVideoMaker.thumbLines) {
            if (overlay.type == type && (name == null || overlay.stickerModel.getmEffect() != null && overlay.stickerModel.getmEffect().name.equals(name))) {
                return overlay;
            }
        }
        return null;
    }

    /** Filter: a tapped LUT shows at once; Done copies it into the project and lays it over the whole video. */
    @Test
    public void filterPage() throws Exception {
        openTab(0);
        tap(R.id.effect_list_filter, 0);
        // -1 means no filter is applied, so this checks that the tap applied one before Done.
        assertTrue(editor.filterId != -1);
        editor.panelController.currentPanel.findViewById(R.id.buttonDone).performClick();
        idle();
        // Done copies the LUT into a filter folder beside the project file.
        assertTrue(new File(ProjectJson.projectFile.getParentFile(), "filter/Cool.png/Cool.png").isFile());
        ThumbLineOverlay filter = timeline(ThumbLineOverlay.TYPE.FILTER, "Cool");
        assertNotNull(filter);
        // An end of 3000 ms is the whole one-picture video.
        assertEquals(3000, filter.stickerModel.getEndTime());
        assertEquals("Cool", saved("filters").getJSONObject(0).getJSONObject("filter").getString("name"));
        // Done also closes the panel.
        assertEquals(null, editor.panelController.currentPanel);
    }

    /** Effects: a tapped effect plays from the playing position for a tenth of the video. */
    @Test
    public void effectPage() throws Exception {
        openTab(1);
        tap(R.id.effect_list_filter, 0);
        ThumbLineOverlay effect = timeline(ThumbLineOverlay.TYPE.FILTER_EFFECT, "Shake");
        // 300 ms is a tenth of the 3000 ms video.
        assertEquals(300, effect.stickerModel.getDuration());
        assertTrue(effect.stickerModel.getmEffect().effectPath.endsWith("effect/assets/action/Shake"));
        assertEquals("Shake", saved("effects").getJSONObject(0).getJSONObject("effect").getString("name"));
        // Back closes the effect controls and brings the zoom button back.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.effectChooser.effectControls.getVisibility());
        assertEquals(View.VISIBLE, editor.zoomInButton.getVisibility());
    }

    /** Overlay and frame: each lies over the whole video, in the editor and the project. */
    @Test
    public void overlayAndFramePages() throws Exception {
        openTab(12);
        tap(R.id.effect_list_filter, 0);
        JSONObject overlay = saved("filter_overlay").getJSONObject(0);
        assertEquals("Leak", overlay.getJSONObject("effect").getString("name"));
        assertEquals(3000, overlay.getInt("end"));
        // The overlay panel is closed before the frame tab opens.
        editor.panelController.hidePanel();
        openTab(11);
        tap(R.id.effect_list_filter, 0);
        assertEquals(3000, timeline(ThumbLineOverlay.TYPE.GIF, "Border").stickerModel.getEndTime());
        assertEquals("Border", saved("frame_overlay").getJSONObject(0).getJSONObject("effect").getString("name"));
    }

    /** Background: the colour tab, a blur level, and the gallery (request 1) for a picture. */
    @Test
    public void backgroundPage() throws Exception {
        openTab(10);
        View panel = editor.panelController.currentPanel;
        panel.findViewById(R.id.colorBackground).performClick();
        // The saved background type is 0 after choosing colour, 2 after blur level 3, and 1 for a
        // picture.
        assertEquals(0, saved("backgrounds").getJSONObject(0).getInt("type"));
        panel.findViewById(R.id.blurContent).performClick();
        panel.findViewById(R.id.btnBlurLevel3).performClick();
        assertEquals(2, saved("backgrounds").getJSONObject(0).getInt("type"));
        panel.findViewById(R.id.imageBackground).performClick();
        // The second tap on the picture tab checks that reopening it adds no extra item
        // decoration.
        panel.findViewById(R.id.imageBackground).performClick();
        assertEquals("a second tap adds no spacing", 1, ((RecyclerView) panel.findViewById(R.id.rvBackground)).getItemDecorationCount());
        idle();
        // Item 0 opens the gallery with request code 1; item 1 uses the project's own picture,
        // whose path is saved.
        tap(R.id.rvBackground, 0);
        assertEquals(1, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        tap(R.id.rvBackground, 1);
        JSONObject image = saved("backgrounds").getJSONObject(0);
        assertEquals(1, image.getInt("type"));
        assertEquals(MyApplicationVideoMaker.mediaItems.get(0).getPath(), image.getString("imagePath"));
    }

    /** Aspect ratio: the tapped ratio becomes the project's and sizes the preview. */
    @Test
    public void aspectRatioPage() throws Exception {
        openTab(13);
        // Item 2 is 16:9: it sets aspectWidth to 16, saves 9 as the height and resizes the
        // preview.
        tap(R.id.effect_list_filter, 2);
        assertEquals(16, editor.aspectWidth);
        assertEquals(9, saved("aspectRatio").getJSONObject(0).getInt("height"));
        assertEquals(540, MyApplicationVideoMaker.previewHeight);
    }

    /** Page index of a pager of the panel (a list), shown. */
    public static RecyclerView page(int pagerId, View panel, int index) {
        return page((androidx.viewpager.widget.ViewPager) panel.findViewById(pagerId), index);
    }

    /**
     * Selecting the page and idling creates its fragment. instantiateItem then hands back that
     * fragment, whose root view must be a RecyclerView.
     */
    public static RecyclerView page(androidx.viewpager.widget.ViewPager pager, int index) {
        pager.setCurrentItem(index);
        idle();
        return (RecyclerView) ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    /** Transitions: four pages of groups; a tapped code becomes a new transition on the timeline. */
    @Test
    public void transitionPage() throws Exception {
        openTab(3);
        View panel = editor.panelController.currentPanel;
        // The transition groups are spread over four tabs.
        assertEquals(4, ((com.google.android.material.tabs.TabLayout) panel.findViewById(R.id.tabsTransiton)).getTabCount());
        tap(page(R.id.viewpagerTransiton, panel, 1), 1);
        ThumbLineOverlay transition = timeline(ThumbLineOverlay.TYPE.GIF, "Fade in");
        // The first tap creates the "Fade in" transition with code 102. Later taps change the code
        // on that same timeline item instead of adding new ones, as the checks on the same object
        // show.
        assertEquals(102, transition.stickerModel.getTransnumber());
        tap(page(R.id.viewpagerTransiton, panel, 1), 2);
        assertEquals(100, transition.stickerModel.getTransnumber());
        // The change is also written to the last entry of the saved gifs.
        assertEquals(100, saved("gifs").getJSONObject(saved("gifs").length() - 1).getInt("transnumber"));
        // Page 2's slide left and slide up have codes of their own.
        tap(page(R.id.viewpagerTransiton, panel, 2), 4);
        assertEquals(205, transition.stickerModel.getTransnumber());
        tap(page(R.id.viewpagerTransiton, panel, 2), 5);
        assertEquals(206, transition.stickerModel.getTransnumber());
    }

    public static void playable(String path, int durationMs) {
        // Robolectric's shadow player needs media info registered for a data source before it can
        // play it. The info sets the length in ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Music: the local group's track plays on a tap and is chosen on a second; the device page asks for request 1011. */
    @Test
    public void musicPage() throws Exception {
        // The track lives in the app's data folder, under a group named Piano.
        String track = MyApplicationVideoMaker.getDataDirectory() + "/music/Piano/tone.m4a";
        playable(track, 3000);
        openTab(2);
        View panel = editor.panelController.currentPanel;
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) panel.findViewById(R.id.tabsMusicc)).getTabCount());
        // Page 1 holds the local groups and page 0 holds the device picker.
        RecyclerView piano = page(R.id.viewpagerItemsMusicc, panel, 1);
        // The first tap on a track starts a preview; a second tap on it makes it the project's
        // music and adds an AUDIO_MIX item to the timeline.
        tap(piano, 0);
        assertTrue(MusicMixChooser.mediaPlayer.isPlaying());
        tap(piano, 0);
        assertEquals(track, Constant.yourAudioPath);
        assertNotNull(timeline(ThumbLineOverlay.TYPE.AUDIO_MIX, null));
        // The panel closed on choosing, so the tab is opened again to reach the device page.
        openTab(2);
        tap(page(R.id.viewpagerItemsMusicc, editor.panelController.currentPanel, 0), 0);
        assertEquals(1011, shadowOf(editor).getNextStartedActivityForResult().requestCode);
        // A cancelled result with no data must leave the chosen track in place.
        editor.onActivityResult(1011, android.app.Activity.RESULT_CANCELED, null);
        assertEquals("a picker left with Back keeps the music", track, Constant.yourAudioPath);
    }

    /**
     * Sound cutter: the selection keeps the video's length while a marker is dragged; Play plays it;
     * Done makes the cut the music.
     */
    @Test
    public void soundCutterRangeDrag() throws Exception {
        File tone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tone8.m4a");
        // Makes a real 8 s sine tone with the ffmpeg command-line tool, which must be on the PATH;
        // an exit code of 0 is asserted.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=330:duration=8",
                tone.getAbsolutePath()).inheritIO().start().waitFor());
        playable(tone.getAbsolutePath(), 8000);
        editor.addMusicTrack(new MusicItem(tone.getAbsolutePath(), null, "tone", true));
        openTab(2);
        // Done on the music panel with a track added opens the cutter, which becomes the current
        // panel.
        editor.panelController.currentPanel.findViewById(R.id.buttonDone).performClick();
        CutterSoundChooser cutter = (CutterSoundChooser) editor.panelController.currentPanel;
        // maxPos stays 0 until the waveform has been measured.
        waitFor(() -> cutter.maxPos > 0);
        // The selection window is the pixel width of 3 s, the video's length, and every drag below
        // keeps that width.
        int window = cutter.waveform.secondsToPixels(3);
        assertEquals(window, cutter.endPos - cutter.startPos);
        // Dragging the start marker by 40 moves the whole window, so start becomes 40 and end
        // becomes 40 + window.
        drag(cutter, 40);
        assertEquals(40, cutter.startPos);
        assertEquals(40 + window, cutter.endPos);
        cutter.playButton.performClick();
        assertTrue(cutter.player.isPlaying());
        // Playback is set to stop at the time of the window's end, converted from pixels to ms.
        assertEquals(cutter.waveform.pixelsToMillisecs(40 + window), cutter.playEndMs);
        cutter.playButton.performClick();
        assertTrue(!cutter.player.isPlaying());
        // A drag far to the right is clamped so the window ends at maxPos.
        drag(cutter, 100000);
        assertEquals(cutter.maxPos, cutter.endPos);
        assertEquals(cutter.maxPos - window, cutter.startPos);
        // A drag far to the left is clamped at the start, so the window ends at its own width.
        drag(cutter, -100000);
        assertEquals(window, cutter.endPos);
        cutter.findViewById(R.id.buttonDone).performClick();
        // Done writes the cut to a file whose path contains "/cut_" and makes that file the music.
        waitFor(() -> Constant.yourAudioPath.contains("/cut_"));
        assertTrue(new File(Constant.yourAudioPath).length() > 0);
    }

    /**
     * Simulates touch start, drag by dx pixels, then release on the start marker, which is the
     * order the cutter's marker callbacks expect.
     */
    public static void drag(CutterSoundChooser cutter, int dx) {
        cutter.onMarkerTouchStart(0);
        cutter.onMarkerDrag(cutter.startMarker, dx);
        cutter.onMarkerActionEnd(cutter.startMarker);
    }

    /** The sticker layer's sticker views. */
    public StickerView[] stickers() {
        // Collects the StickerView children of the sticker layer in child order, skipping other
        // views.
        RelativeLayout layer = editor.findViewById(R.id.rootViewSticker);
        java.util.ArrayList<StickerView> views = new java.util.ArrayList<>();
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof StickerView) {
                views.add((StickerView) layer.getChildAt(i));
            }
        }
        return views.toArray(new StickerView[0]);
    }

    /** The GIF-lane item of a sticker kind, with its picture written into the project. */
    public static ThumbLineOverlay stickerOnTimeline(AddStickerOverlay1VideoMaker.TYPE_STICKER type) {
        // Returns the first timeline item whose sticker has the given type, after asserting that
        // its thumbnail file exists and that its effect path lies under the project's stickers
        // folder. It returns null when no item matches.
        for (ThumbLineOverlay overlay : MyApplicationVideoMaker.thumbLines) {
            if (overlay.stickerModel.getType_sticker() == type) {
                assertTrue(new File(overlay.stickerModel.getmEffect().thumbPath).isFile());
                assertTrue(overlay.stickerModel.getmEffect().effectPath.startsWith(MyApplicationVideoMaker.projectName + "/stickers/"));
                return overlay;
            }
        }
        return null;
    }

    /** Subtitle: the typed text, in the tapped font, becomes a text sticker on the video. */
    @Test
    public void subtitlePage() throws Exception {
        openTab(4);
        SubtitleOverlay subtitle = editor.subtitleOverlay;
        // The text box starts with "Hi!" before it is replaced.
        assertEquals("Hi!", subtitle.textInput.getText().toString());
        subtitle.textInput.setText("Hello");
        // Tapping font 0 puts the text on the video as one sticker; Done then moves it to the
        // timeline and hides the sticker container.
        tap((RecyclerView) subtitle.panel.findViewById(R.id.effect_list), 0);
        assertEquals(1, stickers().length);
        editor.findViewById(R.id.buttonDone).performClick();
        idle();
        assertEquals("Hello", stickerOnTimeline(AddStickerOverlay1VideoMaker.TYPE_STICKER.STICKER_TEXT).stickerModel.getText());
        assertEquals(View.GONE, editor.stickerOverlayContainer.getVisibility());
    }

    /** Insert image: a project picture goes to the crop screen (203); the crop becomes an image sticker. */
    @Test
    public void insertImagePage() throws Exception {
        openTab(5);
        tap((RecyclerView) editor.insertImageOverlay.panel, 0);
        // Tapping a project picture starts the crop screen with request code 203.
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // The crop screen is built with the editor's intent, and its result is passed back by
        // hand, the way the system would return it.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity.class, crop.intent).setup().get());
        editor.onActivityResult(203, cropper.getResultCode(), cropper.getResultIntent());
        assertEquals(1, stickers().length);
        editor.findViewById(R.id.buttonDone).performClick();
        idle();
        assertNotNull(stickerOnTimeline(AddStickerOverlay1VideoMaker.TYPE_STICKER.STICKER_IMAGE));
    }

    /** Stickers: a local sticker picked twice, one removed by its delete handle; Done copies the other into the project. */
    @Test
    public void stickerPageAndRemoval() throws Exception {
        openTab(8);
        AddStickerOverlay1VideoMaker overlay = editor.stickerOverlay;
        assertEquals("stickers", overlay.stickerGroups.get(0).title);
        RecyclerView local = page(R.id.viewpager, overlay.rootViewFrame.getRootView(), 0);
        tap(local, 0);
        // Tapping the same local sticker twice adds two sticker views; the second one becomes
        // currentSticker.
        tap(local, 0);
        assertEquals(2, overlay.stickerViews.size());
        StickerView second = overlay.currentSticker;
        // The touch point is the sticker's centre minus half its view size, which is its top-left
        // corner. The delete handle there removes the sticker.
        float x = second.getDataSticker().getxLocation() - second.getDataSticker().getViewWidth() / 2;
        float y = second.getDataSticker().getyLocation() - second.getDataSticker().getViewHeight() / 2;
        second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(1, overlay.stickerViews.size());
        assertEquals(1, stickers().length);
        editor.findViewById(R.id.buttonDone).performClick();
        idle();
        ThumbLineOverlay star = timeline(ThumbLineOverlay.TYPE.GIF, "star");
        // After Done the star sticker's folder holds star.png and lies under the project's
        // stickers folder.
        assertTrue(new File(star.stickerModel.getmEffect().effectPath, "star.png").isFile());
        assertTrue(star.stickerModel.getmEffect().effectPath.startsWith(MyApplicationVideoMaker.projectName + "/stickers/"));
    }

    /** Paint: a red brush stroke with an erased gap, saved as a paint sticker over the whole video. */
    @Test
    public void paintPage() throws Exception {
        openTab(9);
        painteditor.PaintEditor paint = editor.paintEditor;
        paint.brushSizeBar.setProgress(20);
        // Item 2 of the colour list is red, as the pixel check below confirms.
        tap(paint.colorBrushList, 2);
        View canvas = paint.photoEditorView;
        // A red stroke runs along y = 100 from x 10 to 200. The eraser, at size 30, then crosses
        // it along x = 100 from y 40 to 160.
        stroke(canvas, 10, 100, 200, 100);
        paint.eraseButton.performClick();
        paint.eraseSizeBar.setProgress(30);
        stroke(canvas, 100, 40, 100, 160);
        Bitmap drawing = paint.brushDrawer.drawingView.getBitmap();
        // A point on the stroke away from the crossing stays red, while the crossing at (100, 100)
        // is erased to full transparency.
        assertEquals(Color.RED, drawing.getPixel(30, 100));
        assertEquals(0, Color.alpha(drawing.getPixel(100, 100)));
        editor.findViewById(R.id.imgSaveBrush).performClick();
        idle();
        // The saved paint sticker spans the whole 3000 ms video, and the paint controls are hidden
        // afterwards.
        assertEquals(3000, stickerOnTimeline(AddStickerOverlay1VideoMaker.TYPE_STICKER.STICKER_PAINT).stickerModel.getEndTime());
        assertEquals(View.GONE, editor.paintsControlLayout.getVisibility());
    }

    /** Drags a finger from (x1, y1) to (x2, y2). */
    public static void stroke(View view, float x1, float y1, float x2, float y2) {
        // Sends down, a single move and up at 0, 10 and 20 ms. With one move the path is one
        // straight segment from start to end.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }
}
