package ixtedex.videomaker.slideshowver2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.prinoRix.selectdataVideoMaker.activityVideoMaker.EditSelectedPhotoActivity;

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

    /** The device's media store: two photos and a 1 s video. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "duration"});
            if (uri.toString().contains("video")) {
                cursor.addRow(new Object[]{3, new File(dir, "clip.mp4").getAbsolutePath(), 1000});
            } else {
                cursor.addRow(new Object[]{1, new File(dir, "red.png").getAbsolutePath(), 0});
                cursor.addRow(new Object[]{2, new File(dir, "blue.png").getAbsolutePath(), 0});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Both tabs list the device's media; picks fill the strip and counter, reorder, and Done opens the arrange screen. */
    @Test
    public void pickReorderAndDone() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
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
