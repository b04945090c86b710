/*
 * Drives the finished-video player screen, with start passing a cache path as EXTRA_TEXT. One test
 * feeds the VideoView a prepared MediaPlayer, then works the play button, the seek bar and Back.
 * The other checks the share buttons. Both go through the activity's own listeners, so each step
 * rests on the one before; the duration label, for one, is filled only after onPrepared.
 */
package com.dalteza.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import ixtedex.videomaker.R;

import java.io.File;
import java.time.Duration;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainVideoPlayTest {

    /** The video plays and pauses, the bar seeks it, the labels show its times; Back goes to the album. */
    @Test
    public void playPauseSeekTimesAndBack() throws Exception {
        MainVideoPlay activity = start();
        VideoView video = activity.findViewById(R.id.videoView);
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "made.mp4").getPath();
        // Registering 65000 ms for this path lets prepare succeed without a real file; 65000 ms is
        // 65 s, which shows as 1:05 below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        // The VideoView does not prepare on its own here, so its listener is called by hand with
        // the player.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertEquals("1:05", ((TextView) activity.findViewById(R.id.tvDuration)).getText().toString());

        activity.findViewById(R.id.ivPlayPause).performClick();
        assertTrue(video.isPlaying());
        SeekBar bar = activity.findViewById(R.id.sbVideo);
        bar.setProgress(3000);
        // The stop-tracking callback, called as a finished drag would call it, applies the 3000 ms
        // position.
        activity.onStopTrackingTouch(bar);
        // Idling 150 ms lets the delayed label update run, so tvDuration1 reads 0:03 (3000 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("0:03", ((TextView) activity.findViewById(R.id.tvDuration1)).getText().toString());
        assertEquals(3000, bar.getProgress());
        // A tap on the playing video pauses it.
        activity.findViewById(R.id.videoView).performClick();
        assertFalse(video.isPlaying());

        // Back starts MainAlbumVideo, marked by EXTRA_FROM_VIDEO.
        activity.onBackPressed();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainAlbumVideo.class.getName(), album.getComponent().getClassName());
        assertTrue(album.hasExtra("EXTRA_FROM_VIDEO"));
    }

    /** Share hands the video to the chooser through the app's FileProvider; an app that is not there is named. */
    @Test
    public void shareGoesThroughTheProvider() {
        // FileProvider keeps its roots across tests; each test has its own folders.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        MainVideoPlay activity = start();
        activity.findViewById(R.id.imgShare).performClick();
        // The started intent is a chooser, and the send intent sits in its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        Uri video = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("ixtedex.videomaker.provider", video.getAuthority());
        activity.findViewById(R.id.imgWhatsApp).performClick();
        // No WhatsApp package is installed here, so the tap shows this toast.
        assertEquals("Please install WhatsApp", ShadowToast.getTextOfLatestToast());
    }

    private static MainVideoPlay start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainVideoPlay.class)
                .putExtra(Intent.EXTRA_TEXT, new File(RuntimeEnvironment.getApplication().getCacheDir(), "made.mp4").getPath());
        return Robolectric.buildActivity(MainVideoPlay.class, intent).setup().get();
    }
}
