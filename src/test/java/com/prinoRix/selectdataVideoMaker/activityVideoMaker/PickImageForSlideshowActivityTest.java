/*
 * Tests the slideshow photo picker against a fake MediaStore. setUp writes four small files under
 * external storage and loads one matching row for each into TestMediaStore, which the activity's
 * image query then reads back. start builds the activity with the given string extras and idles
 * the main looper, so the album scan, run inline through the AsyncTask executor, has finished
 * before any assertion. The tests then drive the grids through their adapters, read the chosen
 * photos in MyApplicationVideoMaker.slides, and check the counter text and the activity that Done
 * starts.
 */
package com.prinoRix.selectdataVideoMaker.activityVideoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import ixtedex.videomaker.MyApplicationVideoMaker;
import of.ImageItem;

@RunWith(RobolectricTestRunner.class)
public class PickImageForSlideshowActivityTest {
    @Before
    public void setUp() throws Exception {
        // rows is static and outlives each test, so it is emptied before the four rows are added
        // again.
        TestMediaStore.rows.clear();
        String[] photos = {"DCIM/Camera/c2.jpg", "Pictures/Trips/t2.png", "DCIM/Camera/c1.jpg", "Pictures/Trips/t1.png"};
        for (int i = 0; i < photos.length; i++) {
            File file = new File(Environment.getExternalStorageDirectory(), photos[i]);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            // Ids run 4, 3, 2, 1 in array order, so c2.jpg gets 4 and t1.png gets 1. The five
            // values must line up with the columns the activity's query projects, because
            // MatrixCursor rejects a row of any other length.
            TestMediaStore.rows.add(new Object[]{photos.length - i, file.getAbsolutePath(), "image/jpeg", 640, 480});
        }
        // Registers the fake under the MediaStore authority, so the activity's content resolver
        // queries reach it.
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
        // AsyncTasks run at once on the calling thread, so the scan ends inside setup() or inside
        // the permission callback.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Grants storage only when asked, so a test can see the permission request instead. Extras
     * come as key, value pairs; an odd count throws on extras[i + 1].
     */
    private static PickImageForSlideshowActivity start(boolean granted, String... extras) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickImageForSlideshowActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        PickImageForSlideshowActivity pick = Robolectric.buildActivity(PickImageForSlideshowActivity.class, intent).setup().get();
        // Runs whatever the activity posted to the main looper during setup, such as the adapters'
        // updates after the scan.
        shadowOf(Looper.getMainLooper()).idle();
        return pick;
    }

    /**
     * Gives file names only, in list order, in List.toString form such as "[t2.png, t1.png]".
     */
    private static String names(ArrayList<ImageItem> images) {
        ArrayList<String> names = new ArrayList<>();
        for (ImageItem image : images) {
            names.add(new File(image.path).getName());
        }
        return names.toString();
    }

    private static void tapPhoto(PickImageForSlideshowActivity pick, int position) {
        // Takes a fresh item view from getView with no recycled view; clicking it works only
        // because getView itself sets the click listener.
        pick.imageGridAdapter.getView(position, null, pick.imageGridView).performClick();
    }

    /** Albums per folder (from the grid or the album dialog), an album's photos, picks into the strip and its counter, a tap takes one out, Done goes on. */
    @Test
    public void picksPhotosFromAlbumsAndOpensArranging() {
        PickImageForSlideshowActivity pick = start(true, "class", "v1");
        // One album per folder, plus "All Photos" first: All Photos, Camera, Trips.
        assertEquals(3, pick.allAlbums.size());
        assertEquals("All Photos", pick.allAlbums.get(0).albumName);
        assertEquals("Camera", pick.allAlbums.get(1).albumName);
        // All Photos lists Camera's photos before Trips', each group in row order.
        assertEquals("[c2.jpg, c1.jpg, t2.png, t1.png]", names(pick.albumImages));

        // Position 2 is Trips.
        pick.albumAdapter.getView(2, null, pick.albumGridView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Trips", pick.getSupportActionBar().getTitle());
        assertEquals(2, pick.imageGridAdapter.getCount());
        assertEquals("[t2.png, t1.png]", names(pick.albumImages));
        shadowOf(pick).clickMenuItem(ixtedex.videomaker.R.id.btnSort);
        // Item 1 of the sort dialog reorders the albums; the title then shows Camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Camera", pick.getSupportActionBar().getTitle());
        // Position 2 is Trips again: the taps below give t2, t1, t2.
        pick.albumAdapter.getView(2, null, pick.albumGridView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        tapPhoto(pick, 0);
        tapPhoto(pick, 1);
        // The same photo can be picked twice, so slides become [t2, t1, t2], counted against the
        // 300 limit of class v1.
        tapPhoto(pick, 0);
        assertEquals(3, MyApplicationVideoMaker.slides.size());
        assertEquals("Photos (3/300)", pick.totalImageText.getText().toString());

        // Without a measure and a layout the RecyclerView builds no view holders, and
        // findViewHolderForAdapterPosition gives null.
        pick.photoRecyclerView.measure(0, 0);
        pick.photoRecyclerView.layout(0, 0, 1000, 200);
        // Tapping the first thumbnail removes that slide, so [t2, t1, t2] becomes [t1, t2].
        pick.photoRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("[t1.png, t2.png]", names(MyApplicationVideoMaker.slides));
        assertEquals("Photos (2/300)", pick.totalImageText.getText().toString());

        pick.findViewById(ixtedex.videomaker.R.id.btnDone).performClick();
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(EditSelectedPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v1", next.getStringExtra("class"));
        // In class v1 the picker stays open behind the arranging screen.
        assertFalse(pick.isFinishing());
    }

    /** An album's photos reach the grid's list only with the grid's notice, so grid and adapter agree on the count. */
    @Test
    public void albumPhotosReachTheGridTogether() {
        PickImageForSlideshowActivity pick = start(true, "class", "v1");
        pick.albumAdapter.getView(2, null, pick.albumGridView).performClick();
        // Checked before idling, while the album's load may still be pending: the grid must never
        // count more or fewer items than its adapter.
        assertEquals(pick.imageGridView.getCount(), pick.imageGridAdapter.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pick.imageGridView.getCount());
        assertEquals(2, pick.imageGridAdapter.getCount());
    }

    @Test
    public void doneWithoutPhotosToasts() {
        PickImageForSlideshowActivity pick = start(true, "class", "v1");
        pick.findViewById(ixtedex.videomaker.R.id.btnDone).performClick();
        // The text must match the activity's toast exactly.
        assertEquals("Please select at lease 1 images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pick).getNextStartedActivity());
    }

    /** A template needs exactly its number of photos; the counter is red until then. */
    @Test
    public void templateNeedsItsPhotoCount() {
        // number_image is a string extra, which the activity parses into the target count.
        PickImageForSlideshowActivity pick = start(true, "class", "template", "number_image", "2", "mPathJson", "/tpl/project.json");
        assertEquals("Photos (0/2)", pick.totalImageText.getText().toString());
        tapPhoto(pick, 0);
        // The counter is opaque red while fewer than the 2 photos are picked.
        assertEquals(0xFFFF0808, pick.totalImageText.getCurrentTextColor());
        pick.findViewById(ixtedex.videomaker.R.id.btnDone).performClick();
        assertEquals("Please choose 2 photos!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pick).getNextStartedActivity());

        tapPhoto(pick, 1);
        assertEquals(0xFFFFFFFF, pick.totalImageText.getCurrentTextColor());
        pick.findViewById(ixtedex.videomaker.R.id.btnDone).performClick();
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals("/tpl/project.json", next.getStringExtra("mPathJson"));
        // Unlike class v1, a template pick closes the picker once it goes on.
        assertTrue(pick.isFinishing());
    }

    /** Without the storage permission the scan waits for it; a refusal closes the picker. */
    @Test
    public void scansOnlyWithStoragePermission() {
        PickImageForSlideshowActivity pick = start(false, "class", "v1");
        // No scan runs before the grant, so no albums exist yet.
        assertEquals(0, pick.allAlbums.size());
        assertEquals(1001, shadowOf(pick).getLastRequestedPermission().requestCode);
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // The result is fed in by hand, because Robolectric shows no permission dialog.
        pick.onRequestPermissionsResult(1001, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pick.allAlbums.size());
        // A later refusal finishes the activity even though albums were already loaded.
        pick.onRequestPermissionsResult(1001, permission, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(pick.isFinishing());
    }
}
