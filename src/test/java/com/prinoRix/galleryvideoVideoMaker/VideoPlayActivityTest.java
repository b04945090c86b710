/*
 * Exercises the video player screen through its fields. setUp fixes the screen size and creates an
 * empty video file in external storage. start builds the activity with the fullscreen flag and the
 * video reference as extras. The tests cover playback with seeking, the fullscreen layout with
 * Back, and sharing through the FileProvider. Each test builds its own activity after setUp,
 * because the file must exist before a content URI to it can be opened.
 */
package com.prinoRix.galleryvideoVideoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import ixtedex.videomaker.R;
import screen.ScreenDimens;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    /**
     * An empty file made fresh in setUp; its path or its file URI goes in EXTRA_TEXT.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        // The activity sizes the video box from these static values. With 320x460, the normal box
        // is 320 high (the width) and full screen is 460, as fullScreenToggleAndBack expects.
        ScreenDimens.screenWidth = 320;
        ScreenDimens.screenHeight = 460;
        // FileProvider keeps its roots across tests; each test has its own external storage.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // mkdirs and createNewFile make a real file, so the provider URI from a share can be
        // opened.
        video = new File(Environment.getExternalStorageDirectory(), "VideoMaker/Videos/Video_1.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
    }

    /**
     * isFullscreen is passed as the string "0" or "1"; text is the video as a plain path or as a
     * file URI string.
     */
    private VideoPlayActivity start(String isFullscreen, String text) {
        Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, text).putExtra("isFullscreen", isFullscreen);
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    /** The video, once prepared (5 s), plays and pauses from the button, with times and the seek bar following. */
    @Test
    public void playsPausesAndSeeks() throws Exception {
        VideoPlayActivity activity = start("0", video.getPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        // The VideoView shadow's duration is set as well as the player's, so both report 5000 ms.
        shadowOf(activity.videoView).setDuration(5000);
        // Calling the prepared listener by hand sets the bar's max to 5000 and the label to 0:05
        // (5000 ms).
        shadowOf(activity.videoView).getOnPreparedListener().onPrepared(player);
        assertEquals(5000, activity.mSeekbar.getMax());
        assertEquals("0:05", activity.tvDuration.getText().toString());

        activity.playButton.performClick();
        assertTrue(activity.videoView.isPlaying());
        // The play button hides after a delay once playback starts, and 600 ms covers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.INVISIBLE, activity.playButton.getVisibility());

        activity.mSeekbar.setProgress(3000);
        // The stop-tracking callback applies progress 3000; the 200 ms idle then lets the
        // current-time label reach 0:03.
        activity.onStopTrackingTouch(activity.mSeekbar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("0:03", activity.currentTimeText.getText().toString());
        assertEquals(3000, activity.mSeekbar.getProgress());

        activity.findViewById(R.id.videoView).performClick();
        assertFalse(activity.videoView.isPlaying());
        // Pausing shows the play button again after the same delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
    }

    /** Full screen hides the share panel and takes the screen's height; Back leaves it first, then closes. */
    @Test
    public void fullScreenToggleAndBack() {
        VideoPlayActivity activity = start("0", video.getPath());
        activity.fullScreenButton.performClick();
        assertEquals(View.GONE, activity.secondView.getVisibility());
        // Full screen gives the box the screen height, 460; leaving it restores the 320 width from
        // setUp.
        assertEquals(460, activity.videoContainer.getLayoutParams().height);
        activity.onBackPressed();
        assertFalse(activity.isFullScreen);
        assertEquals(View.VISIBLE, activity.secondView.getVisibility());
        assertEquals(320, activity.videoContainer.getLayoutParams().height);
        // The first Back only leaves full screen; the second one finishes.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // With "1" and a file URI, the video plays at once, the full-screen button is hidden, and
        // a single Back closes the screen.
        activity = start("1", Uri.fromFile(video).toString());
        assertTrue(activity.videoView.isPlaying());
        assertEquals(View.GONE, activity.fullScreenButton.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Share: the named app's chooser or the plain one, with the video through the FileProvider; a toast where the app is missing. */
    @Test
    public void sharesThroughTheProvider() throws Exception {
        VideoPlayActivity activity = start("0", video.getPath());
        activity.findViewById(R.id.imgFacebook).performClick();
        assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast());
        // Without the Facebook package, nothing is started and only the toast appears.
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing com.whatsapp in the shadow package manager lets the WhatsApp button target
        // that package.
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        activity.findViewById(R.id.imgWhatsApp).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("ixtedex.videomaker.provider", stream.getAuthority());
        // Opening the stream shows the provider maps the URI onto the file created in setUp.
        activity.getContentResolver().openInputStream(stream).close();

        activity.findViewById(R.id.imgShare).performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(send.getPackage());
        // The plain share button sets no package but sends the same stream URI.
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
