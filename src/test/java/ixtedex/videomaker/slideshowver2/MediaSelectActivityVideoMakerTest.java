/*
 * Exercises the media flow that feeds the editor, using static state in MyApplicationVideoMaker
 * that carries over between screens. The picker test fills mediaItems and then slides from a fake
 * media store. The arrange screen (EditSelectedPhotoActivity) is tested in two modes. In "v2" mode
 * it merges the slides into one video and sets currentMediaItem. In "template" mode it rewrites a
 * project's resource.json and hands that path to the editor, which rebuilds the timeline from it.
 * The two arrange tests use native graphics so that real bitmaps are decoded and measured.
 */
package ixtedex.videomaker.slideshowver2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.prinoRix.selectdataVideoMaker.activityVideoMaker.EditSelectedPhotoActivity;
import com.prinoRix.selectdataVideoMaker.activityVideoMaker.TestMediaStore;

import fragments.PhotoListFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker.ThumbLineOverlay;
import of.ImageItem;
import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class MediaSelectActivityVideoMakerTest {
    /**
     * Folder under the JVM temp directory; the fake store's rows carry file paths inside it.
     */
    static File dir = new File(System.getProperty("java.io.tmpdir"), "media-store");

    /** Both tabs list the device's media; picks fill the strip and counter, reorder, and Done opens the arrange screen. */
    @Test
    public void pickReorderAndDone() throws Exception {
        // The device's media store: two photos and a 1 s video.
        TestMediaStore.rows.clear();
        // A row holds an id, an absolute path and a third column. That column is 0 for photos and
        // holds the length in ms (1000) for the video.
        TestMediaStore.rows.add(new Object[]{1, new File(dir, "red.png").getAbsolutePath(), 0});
        TestMediaStore.rows.add(new Object[]{2, new File(dir, "blue.png").getAbsolutePath(), 0});
        TestMediaStore.videoRows.add(new Object[]{3, new File(dir, "clip.mp4").getAbsolutePath(), 1000});
        // Registers TestMediaStore as the provider for the "media" authority, so the activity's
        // media queries return the rows above.
        Robolectric.setupContentProvider(TestMediaStore.class, "media");
        MediaSelectActivityVideoMaker activity = Robolectric.buildActivity(MediaSelectActivityVideoMaker.class).setup().get();
        // Lets the fragments' queries finish before their lists are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Pager item 0 lists photos and item 1 lists videos, so the counts are two and one.
        PhotoListFragment photos = activity.pagerAdapter.getItem(0);
        PhotoListFragment videos = activity.pagerAdapter.getItem(1);
        assertEquals(2, photos.media.size());
        assertEquals(1, videos.media.size());

        // Picks in the order red, clip, blue. The counter shows the number picked against the
        // limit of 300.
        photos.toggle(photos.media.get(0));
        videos.toggle(videos.media.get(0));
        photos.toggle(photos.media.get(1));
        assertEquals("Photos (3/300)", ((TextView) activity.findViewById(R.id.txtTotalImage)).getText().toString());
        assertEquals(3, activity.photoAdapter.getItemCount());
        // Moving item 1 to position 0 turns [red, clip, blue] into [clip, red, blue], so the video
        // comes first.
        activity.photoAdapter.moveItem(1, 0);
        assertTrue(MyApplicationVideoMaker.mediaItems.get(0).getPath().endsWith("clip.mp4"));
        // Toggling an already-picked photo (blue) unpicks it, leaving [clip, red].
        photos.toggle(photos.media.get(1));
        assertEquals(2, MyApplicationVideoMaker.mediaItems.size());

        // Done turns the picks into slides in strip order. The video keeps its own 1000 ms, and
        // the photo gets the 3000 ms default.
        activity.findViewById(R.id.btnDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditSelectedPhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("v2", intent.getStringExtra("class"));
        assertEquals(2, MyApplicationVideoMaker.slides.size());
        assertFalse(MyApplicationVideoMaker.slides.get(0).isImage);
        assertEquals(1000, MyApplicationVideoMaker.slides.get(0).duration);
        assertTrue(MyApplicationVideoMaker.slides.get(1).isImage);
        assertEquals(3000, MyApplicationVideoMaker.slides.get(1).duration);
    }

    /** The arrange screen (class v2) merges the picked photo and video, in ms, into one video; the editor opens on it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void arrangeScreenMergesTheMediaForTheEditor() throws Exception {
        File media = new File(RuntimeEnvironment.getApplication().getCacheDir(), "merge");
        // The video size is set to 9:16; the merged output is later probed at 540 by 960, the same
        // ratio.
        MyApplicationVideoMaker.setVideoSize(9, 16);
        // slides() gives both files 3000 ms, so the second one is then marked as a 1 s video by
        // hand.
        slides(TestMedia.photo(media, "red.png", "red"), TestMedia.video(media));
        MyApplicationVideoMaker.slides.get(1).isImage = false;
        MyApplicationVideoMaker.slides.get(1).duration = 1000;
        EditSelectedPhotoActivity arrange = Robolectric.buildActivity(EditSelectedPhotoActivity.class,
                new Intent().putExtra("class", "v2")).setup().get();
        // Starts the merge; the screen finishes once the editor is launched, which is what the
        // wait watches for.
        arrange.findViewById(R.id.movie_add_float).performClick();
        TestMedia.waitFor(arrange::isFinishing);
        assertEquals(EditorActivityVideoMaker.class.getName(),
                shadowOf(arrange).getNextStartedActivity().getComponent().getClassName());
        // The merged length is the sum of the slides: 3000 ms of photo plus 1000 ms of video.
        assertEquals(4000, MyApplicationVideoMaker.currentMediaItem.getDuration());
        // probe reports the stream kind and size of the written file.
        assertEquals("video,540,960", TestMedia.probe(new File(MyApplicationVideoMaker.currentMediaItem.getPath())));
    }

    /**
     * A template (class "template"): the photos go into its project folder at the video size, as
     * clips, each under one of the template's stickers among the project's gifs; the editor opens
     * the project and puts the stickers, in their places, on its timeline.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void templateIsSavedIntoItsProjectAndOpened() throws Exception {
        File media = new File(RuntimeEnvironment.getApplication().getCacheDir(), "template");
        slides(TestMedia.photo(media, "red.png", "red"), TestMedia.photo(media, "blue.png", "blue"));
        // The template project "Love" lives in its own folder under the projects directory, with
        // resource.json inside it.
        File project = new File(StoragePaths.projectsDir, "Love");
        project.mkdirs();
        File json = new File(project, "resource.json");
        // Format with three %d slots (date_time, start, end). It makes two heart stickers, one for
        // 0–3000 ms and one for 3000–6000 ms, at the same relative place.
        String sticker = "{\"date_time\":%d,\"type_sticker\":\"STICKER_IMAGE\",\"start\":%d,\"end\":%d,"
                + "\"sizeWidth\":540,\"sizeHight\":720,\"viewWidth\":108,\"viewHeight\":108,\"xLocation\":270,\"yLocation\":360,"
                + "\"stickerWidth\":0.2,\"stickerX\":0.4,\"stickerY\":0.425,\"effect\":{\"name\":\"heart\",\"effectPath\":\"heart.gif\"}}";
        // The starting project has one frame.png clip and image over 0–6000 ms, no gifs, a 3:4
        // aspect ratio and the name Love.
        ProjectJson.saveJson("{\"clips\":[{\"path\":\"frame.png\",\"start\":0,\"end\":6000,\"type\":10}],"
                + "\"images\":[{\"path\":\"frame.png\",\"start\":0,\"end\":6000,\"type\":10}],\"gifs\":[],\"sticker_overlay\":["
                + String.format(sticker, 1, 0, 3000) + "," + String.format(sticker, 2, 3000, 6000) + "],"
                + "\"aspectRatio\":[{\"width\":3,\"height\":4}],\"status_project\":[{\"status\":0,\"name_project\":\"Love\"}]}",
                json.getAbsolutePath());
        // In "template" mode the screen reads and rewrites the JSON at mPathJson.
        EditSelectedPhotoActivity arrange = Robolectric.buildActivity(EditSelectedPhotoActivity.class, new Intent()
                .putExtra("class", "template").putExtra("mPathJson", json.getAbsolutePath())).setup().get();
        arrange.findViewById(R.id.movie_add_float).performClick();
        TestMedia.waitFor(arrange::isFinishing);
        Intent intent = shadowOf(arrange).getNextStartedActivity();
        assertEquals(EditorActivityVideoMaker.class.getName(), intent.getComponent().getClassName());
        // The editor receives the same JSON path under urlResourceJson.
        assertEquals(json.getAbsolutePath(), intent.getStringExtra("urlResourceJson"));

        JSONObject saved = ProjectJson.read(json.getAbsolutePath());
        JSONArray clips = saved.getJSONArray("clips");
        JSONArray gifs = saved.getJSONArray("gifs");
        // After the save, images is empty. The clips are the frame plus one per photo (3), and the
        // gifs are one per sticker (2).
        assertEquals(0, saved.getJSONArray("images").length());
        assertEquals(3, clips.length());
        assertEquals(2, gifs.length());
        // Index 0 is the template's frame, so the photo clips sit at 1 and 2, and photo clip i
        // pairs with gif i - 1.
        for (int i = 1; i < 3; i++) {
            String png = clips.getJSONObject(i).getString("path");
            assertEquals(project, new File(png).getParentFile());
            // A height of 720 matches the template's 3:4 size (sizeWidth 540 by sizeHight 720).
            assertEquals(720, BitmapFactory.decodeFile(png).getHeight());
            assertEquals(3000, clips.getJSONObject(i).getLong("end"));
            assertEquals(png, gifs.getJSONObject(i - 1).getJSONObject("effect").getString("imagePath"));
        }
        // The second sticker keeps the 3000 ms start written in the template.
        assertEquals(3000, gifs.getJSONObject(1).getInt("start"));

        EditorActivityVideoMaker editor = Robolectric.buildActivity(EditorActivityVideoMaker.class, intent).setup().get();
        // Waits until the editor has a video length and the thumbnail bar has its config, then
        // idles 2 s so the overlays can be placed.
        TestMedia.waitFor(() -> editor.videoEditor.getVideoDuration() > 0 && editor.thumbLineBar.config != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 12000 ms is the clips' lengths added up: 6000 for the frame and 3000 for each photo.
        assertEquals(12000, editor.videoEditor.getVideoDuration());
        int stickers = 0;
        // Counts timeline items in the GIF lane that came from image stickers; both template
        // stickers must be among them.
        for (ThumbLineOverlay overlay : MyApplicationVideoMaker.thumbLines) {
            if (overlay.type == ThumbLineOverlay.TYPE.GIF && overlay.stickerModel.getType_sticker() == AddStickerOverlay1VideoMaker.TYPE_STICKER.STICKER_IMAGE) {
                stickers++;
            }
        }
        assertEquals(2, stickers);
        // Placed again from its place on the screen, each sticker keeps its place in the video.
        JSONObject restored = ProjectJson.read(json.getAbsolutePath()).getJSONArray("gifs").getJSONObject(1);
        assertEquals(0.2, restored.getDouble("stickerWidth"), 0.001);
        assertEquals(0.425, restored.getDouble("stickerY"), 0.001);
    }

    /** The picked files as the picker leaves them in the slides (photos of 3 s). */
    private static void slides(File... files) {
        MyApplicationVideoMaker.slides.clear();
        for (File file : files) {
            ImageItem slide = new ImageItem(Uri.fromFile(file), "media", file.getAbsolutePath(), file.getParent());
            slide.duration = 3000;
            MyApplicationVideoMaker.slides.add(slide);
        }
    }
}
