/*
 * Drives the camera screen end to end under Robolectric. It grants the camera permission, builds
 * the activity, presses and releases the capture button with synthetic touches, and drains the
 * main looper so the queued save and finish can run. It then checks three things: the screen is
 * finishing, the selfie folder holds exactly one file with the "selfie_" prefix, and a home screen
 * built afterwards lists one edited selfie.
 */
package ixtedex.videomaker.slideshowver2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import ixtedex.videomaker.R;
import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class FaceStickerActivityVideoMakerTest {
    /**
     * Sends one event at (10, 10) in the view's own coordinates, with the down time and the event
     * time both set to now.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    /** Releasing the capture button saves the camera's picture into the selfie folder and goes back; home lists it. */
    @Test
    public void captureSavesTheSelfieHomeLists() {
        // Empties the selfie folder first so the count of one below can only come from this
        // capture.
        StoragePaths.deleteFile(StoragePaths.selfiesDir);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FaceStickerActivityVideoMaker camera = Robolectric.buildActivity(FaceStickerActivityVideoMaker.class).setup().get();
        View button = camera.findViewById(R.id.btnCapture);
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        // The save and the finish run as posted main-looper work, so without this drain the checks
        // below would see nothing yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isFinishing());
        String[] saved = StoragePaths.selfiesDir.list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].startsWith("selfie_"));
        // Built only after the capture, so its list reads the selfie folder as it now stands.
        MainHomeApplicationVideoMaker home = Robolectric.buildActivity(MainHomeApplicationVideoMaker.class).setup().get();
        RecyclerView selfie = home.findViewById(R.id.recycler_view_editedSelfie);
        assertEquals(1, selfie.getAdapter().getItemCount());
    }
}
