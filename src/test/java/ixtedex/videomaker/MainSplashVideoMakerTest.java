/*
 * Launches the splash activity under Robolectric from the package's own launch intent and checks
 * where it sends the user and what it leaves in static holders. The start helper runs the activity
 * through setup, drains the main looper so posted work finishes, then reads the activity it
 * started. The first test runs async tasks inline so loading is done before the looper drains. The
 * second empties the frame list and removes the active network, so any loading that still ran
 * would show up as frames.
 */
package ixtedex.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ixtedex.videomaker.slideshowver2.apidataVideoMaker.ConfigValues;
import ixtedex.videomaker.slideshowver2.apidataVideoMaker.ObjectFrame;
import screen.ScreenDimens;

@RunWith(RobolectricTestRunner.class)
public class MainSplashVideoMakerTest {
    /**
     * Builds the splash from the intent the launcher would send; setup runs create, start and
     * resume before the looper is drained.
     */
    private static Intent start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainSplashVideoMaker splash = Robolectric.buildActivity(MainSplashVideoMaker.class, launch).setup().get();
        // Idling runs posted handler work such as a delayed navigation; without it the next
        // started activity could still be null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The launcher sets the screen size, loads the app's frames, tries its ad (none fills) and opens home with from="0". */
    @Test
    public void launcherLoadsDataThenOpensHome() {
        // AsyncTask work now runs on the calling thread, so the frame loading and its result
        // finish inside start() and ConfigValues.frames is filled before the asserts read it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent home = start();
        assertEquals(MainHomeApplicationVideoMaker.class.getName(), home.getComponent().getClassName());
        assertEquals("0", home.getStringExtra("from"));
        assertEquals(2, ConfigValues.frames.size());
        assertEquals(ObjectFrame.TypeFrame.SQUARE, ConfigValues.frames.get(1).type);
        assertTrue(ScreenDimens.screenWidth > 0);
        assertEquals("[SKEW_RIGHT_MEARGE]", MyApplicationVideoMaker.instance.themeName);
    }

    /** Offline, the splash opens home at once, without the data or the ad. */
    @Test
    public void offlineStartOpensHomeAtOnce() {
        // Cleared first so the empty check below reflects this run rather than frames left by an
        // earlier test.
        ConfigValues.frames.clear();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the splash's connectivity check.
        shadowOf(manager).setActiveNetworkInfo(null);
        Intent home = start();
        assertEquals(MainHomeApplicationVideoMaker.class.getName(), home.getComponent().getClassName());
        assertEquals("0", home.getStringExtra("from"));
        assertTrue(ConfigValues.frames.isEmpty());
    }
}
