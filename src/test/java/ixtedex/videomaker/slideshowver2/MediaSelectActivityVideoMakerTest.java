package ixtedex.videomaker.slideshowver2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prinoRix.selectdataVideoMaker.activityVideoMaker.EditSelectedPhotoActivity;
import com.prinoRix.selectdataVideoMaker.activityVideoMaker.TestMediaStore;

import fragments.PhotoListFragment;
import mb.VideoExportCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;

@RunWith(RobolectricTestRunner.class)
public class MediaSelectActivityVideoMakerTest {
    static File dir = new File(System.getProperty("java.io.tmpdir"), "media-store");

    /** Both tabs list the device's media; picks fill the strip and counter, reorder, and Done opens the arrange screen. */
    @Test
    public void pickReorderAndDone() throws Exception {
        // The device's media store: two photos and a 1 s video.
        TestMediaStore.rows.clear();
        TestMediaStore.rows.add(new Object[]{1, new File(dir, "red.png").getAbsolutePath(), 0});
        TestMediaStore.rows.add(new Object[]{2, new File(dir, "blue.png").getAbsolutePath(), 0});
        TestMediaStore.videoRows.add(new Object[]{3, new File(dir, "clip.mp4").getAbsolutePath(), 1000});
        Robolectric.setupContentProvider(TestMediaStore.class, "media");
        MediaSelectActivityVideoMaker activity = Robolectric.buildActivity(MediaSelectActivityVideoMaker.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PhotoListFragment photos = activity.pagerAdapter.getItem(0);
        PhotoListFragment videos = activity.pagerAdapter.getItem(1);
        assertEquals(2, photos.media.size());
        assertEquals(1, videos.media.size());

        photos.toggle(photos.media.get(0));
        videos.toggle(videos.media.get(0));
        photos.toggle(photos.media.get(1));
        assertEquals("Photos (3/300)", ((TextView) activity.findViewById(R.id.txtTotalImage)).getText().toString());
        assertEquals(3, activity.photoAdapter.getItemCount());
        activity.photoAdapter.moveItem(1, 0);
        assertTrue(MyApplicationVideoMaker.mediaItems.get(0).getPath().endsWith("clip.mp4"));
        photos.toggle(photos.media.get(1));
        assertEquals(2, MyApplicationVideoMaker.mediaItems.size());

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

    /** The arrange screen's merged video becomes the editor's media, and the editor opens. */
    @Test
    public void mergedVideoOpensTheEditor() throws Exception {
        EditSelectedPhotoActivity arrange = Robolectric.buildActivity(EditSelectedPhotoActivity.class,
                new Intent().putExtra("class", "v2")).get();
        File merged = TestMedia.video(new File(RuntimeEnvironment.getApplication().getCacheDir(), "merge"));
        new VideoExportCallback(arrange, merged.getAbsolutePath(), 2000).onExportComplete();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(merged.getAbsolutePath(), MyApplicationVideoMaker.currentMediaItem.getPath());
        assertEquals(2000, MyApplicationVideoMaker.currentMediaItem.getDuration());
        assertEquals(EditorActivityVideoMaker.class.getName(),
                shadowOf(arrange).getNextStartedActivity().getComponent().getClassName());
        assertTrue(arrange.isFinishing());
    }
}
