/*
 * Checks the start-up work of the application that Robolectric creates for the test: the storage
 * folders exist, and the config server's answer is kept in preferences. The answer arrives
 * asynchronously, so the test polls for it.
 */
package ixtedex.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationVideoMakerTest {
    /** The start makes the folders and keeps the config server's answer to its first-install request. */
    @Test
    public void startMakesFoldersAndKeepsConfig() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(StoragePaths.rootDir.isDirectory());
        assertTrue(StoragePaths.tempDir.isDirectory());
        SharedPreferences prefs = app.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        // Polls up to 200 times at 50 ms, about 10 s, draining the main looper each round so an
        // answer posted back to the main thread can be written; it stops as soon as the key
        // appears.
        for (int i = 0; i < 200 && !prefs.contains("Inter_Splash"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("ca-app-pub-1111111111111111/2222222222", prefs.getString("Inter_Splash", null));
        // The default of true makes an absent key fail, so this proves the flag was written as
        // false.
        assertFalse(prefs.getBoolean("FistInstall", true));
        // 86400000 ms is 24 hours.
        assertEquals(86400000, app.getSharedPreferences("SharePreferencesUtils", Context.MODE_PRIVATE)
                .getInt("TimeReloadNotify", 0));
    }
}
