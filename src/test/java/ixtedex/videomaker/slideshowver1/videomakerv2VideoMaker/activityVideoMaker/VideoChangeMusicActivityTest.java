/*
 * Robolectric tests drive VideoChangeMusicActivity with real media made by the ffmpeg and ffprobe
 * command-line tools: a four-second test video and a six-second WAV whose first second is silent
 * and the rest a tone. Each test opens the screen through open(), which registers fake MediaPlayer
 * lengths for both files and waits until Constant.durationVideo reads 4100, then picks music
 * through chooseMusic(), which answers the picker the way SelectMusicActivity does. Background
 * work posts back to the main looper, so waitFor() sleeps and idles that looper until a condition
 * holds. Constant is static state shared with the activity, so makeMedia() resets it before every
 * test.
 */
package ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prinoRix.galleryvideoVideoMaker.VideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import audio.AudioSource;
import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.mp3cutterVideoMaker.ultilsVideoMaker.WaveformView;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.SelectMusicActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;

/**
 * Native graphics mode makes drawing into a Bitmap produce real pixels, which the waveform test
 * reads back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoChangeMusicActivityTest {
    /** Set to EMULATE, a MediaPlayer call in a wrong state errs as on a device (released: throws). */
    static final String INVALID_STATE = "robolectric.shadowMediaPlayer.invalidStateBehavior";
    /**
     * Set in makeMedia() before every test; other tests put their own files in the same directory
     * as video.
     */
    private File video;
    private File music;

    @Before
    public void makeMedia() throws Exception {
        // The application's files directory, so the activity can open the paths the test hands it.
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // A 160x120 test pattern at 10 fps for 4 s, encoded as H.264 in yuv420p; the saved video
        // is later expected to last about 4 s.
        video = ffmpeg(new File(dir, "video.mp4"), "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=4",
                "-pix_fmt", "yuv420p", "-c:v", "libx264");
        // One second of silence, then five of a tone.
        music = ffmpeg(new File(dir, "music.wav"), "-f", "lavfi", "-i", "anullsrc=r=8000:cl=mono:d=1",
                "-f", "lavfi", "-i", "sine=f=440:r=8000:d=5", "-filter_complex", "[0][1]concat=n=2:v=0:a=1");
        // These Constant fields are static, so values set by an earlier test (fades on, volume
        // 0.4) would otherwise carry over; durationVideo goes back to 0 so open() waits for this
        // video rather than seeing an old 4100.
        Constant.durationVideo = 0;
        Constant.volumeMusicBackground = 1f;
        Constant.isFadeIn = false;
        Constant.isIsFadeOut = false;
    }

    @After
    public void silentPlayers() {
        // Only two tests set this property; clearing it puts later tests back on the default
        // player behaviour.
        System.clearProperty(INVALID_STATE);
    }

    /** Changed music plays over the muted video and is saved under its picture: a new mp4 for the viewer. */
    @Test
    public void changedMusicIsSavedUnderThePicture() throws Exception {
        VideoChangeMusicActivity activity = open();
        chooseMusic(activity, music);
        assertEquals("music.wav", ((TextView) activity.findViewById(R.id.tv_title_music_background)).getText().toString());
        // One click starts both the video player and the music player.
        activity.findViewById(R.id.buttonVideoControl).performClick();
        assertTrue(activity.player.getPlayWhenReady());
        assertTrue(activity.mediaPlayer.isPlaying());

        activity.findViewById(R.id.btn_Volume_music).performClick();
        // Progress 60 gives a volume of 0.6 on the music player.
        activity.seekBar.setProgress(60);
        assertEquals(0.6f, shadowOf(activity.mediaPlayer).getLeftVolume(), 0.001f);
        activity.findViewById(R.id.btn_fade_music).performClick();
        // Both fades start off in makeMedia(), so one click on each switch turns it on.
        activity.switchFadeIn.performClick();
        activity.switchFadeOut.performClick();
        assertTrue(Constant.isFadeIn && Constant.isIsFadeOut);

        activity.findViewById(R.id.save_video).performClick();
        // The dialog stays up while the merge runs off the main thread.
        assertTrue(activity.loadingDialog.isShowing());
        // The viewer is only started once the merge posts back to the main looper.
        Intent viewer = waitForStart(activity);
        assertEquals(VideoPlayActivity.class.getName(), viewer.getComponent().getClassName());
        assertFalse(activity.loadingDialog.isShowing());
        assertTrue(activity.isFinishing());
        // The saved file's path comes in EXTRA_TEXT; ffprobe lists the stream types, then the
        // length.
        List<String> probe = ffprobe(viewer.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Arrays.asList("video", "audio"), probe.subList(0, 2));
        // Within 0.5 s of the video's 4 s, so the saved file keeps the picture's length and not
        // the music's six seconds.
        assertEquals(4.0, Double.parseDouble(probe.get(2)), 0.5);
    }

    /** The chosen music's levels are drawn (silence flat, the tone tall) with a cursor that follows it. */
    @Test
    public void waveformDrawsTheMusicAndItsCursorMoves() throws Exception {
        VideoChangeMusicActivity activity = open();
        chooseMusic(activity, music);
        // The waveform data is built in the background; the idle afterwards lets the view show it.
        waitFor(() -> activity.waveformData != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.waveRootView.getVisibility());
        activity.findViewById(R.id.buttonVideoControl).performClick();
        WaveformView view = activity.waveformView;
        // Eight pixels above the centre line: transparent where the level is flat, the bar colour
        // where the tone is loud.
        int row = view.getHeight() / 2 - 8;
        // Two passes, at 1000 and 2000 ms, each after one more second of looper time.
        for (int ms = 1000; ms <= 2000; ms += 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            int cursor = view.millisecsToPixels(ms);
            boolean drawn = false;
            // The cursor colour is looked for within two pixels either side, at y = 2, to allow
            // for rounding between play position and pixels.
            for (int x = cursor - 2; x <= cursor + 2; x++) {
                drawn |= bitmap.getPixel(x, 2) == Color.rgb(255, 193, 7);
            }
            assertTrue("cursor near " + ms + " ms", drawn);
            // x = 10 lies in the silent start, so nothing is drawn on that row.
            assertEquals(0, bitmap.getPixel(10, row));
            // 2500 ms falls inside the tone, which runs from 1 s to 6 s.
            assertEquals(Color.rgb(120, 144, 156), bitmap.getPixel(view.millisecsToPixels(2500), row));
        }
    }

    @Test
    public void removeMusicGivesTheVideoItsSoundBack() throws Exception {
        VideoChangeMusicActivity activity = open();
        chooseMusic(activity, music);
        activity.findViewById(R.id.buttonVideoControl).performClick();
        activity.findViewById(R.id.btn_remove_music).performClick();
        // Removing music empties the path and releases the music player.
        assertEquals("", activity.musicPath);
        assertNull(activity.mediaPlayer);
        assertEquals(View.GONE, activity.waveRootView.getVisibility());
        // Pause, then play again, to show the controls still work with no music player.
        activity.findViewById(R.id.buttonVideoControl).performClick();
        activity.findViewById(R.id.buttonVideoControl).performClick();
        assertTrue(activity.player.getPlayWhenReady());
    }

    /** With no music the volume only sets the level kept for later; Back closes the panel, then asks. */
    @Test
    public void volumeWithNoMusicAndBackAsks() throws Exception {
        VideoChangeMusicActivity activity = open();
        activity.findViewById(R.id.btn_Volume_music).performClick();
        assertEquals(View.VISIBLE, activity.volumeControlView.getVisibility());
        activity.seekBar.setProgress(40);
        // With no music player the level is only stored in Constant; the label shows the raw
        // progress.
        assertEquals(0.4f, Constant.volumeMusicBackground, 0.001f);
        assertEquals("40", activity.valueLabel.getText().toString());
        // The first Back only hides the open volume panel.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.volumeControlView.getVisibility());
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Keep closes the dialog and leaves the screen open.
        dialog.findViewById(R.id.tv_keep).performClick();
        assertFalse(dialog.isShowing() || activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_discard).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedMergeSaysSoAndStays() throws Exception {
        File notMusic = new File(video.getParentFile(), "broken.mp3");
        Files.write(notMusic.toPath(), "not a sound".getBytes());
        // The text file gets a 3 s length so the player accepts it; the merge then fails on its
        // content.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(notMusic.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        VideoChangeMusicActivity activity = open();
        chooseMusic(activity, notMusic);
        activity.findViewById(R.id.save_video).performClick();
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertEquals(activity.getString(R.string.video_failed), ShadowToast.getTextOfLatestToast());
        // No viewer is started after a failed merge.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /** Music that cannot be opened, after music that played, leaves no music player: play, the volume and the waveform go on with the video. */
    @Test
    public void unplayableMusicLeavesNoPlayer() throws Exception {
        // With EMULATE, calls on a released player throw, so a leftover released music player
        // would fail the test.
        System.setProperty(INVALID_STATE, "EMULATE");
        File unsupported = new File(video.getParentFile(), "unsupported.mp3");
        // Setting this path as a data source throws an IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(unsupported.getAbsolutePath()), new IOException("unsupported"));
        VideoChangeMusicActivity activity = open();
        chooseMusic(activity, music);
        chooseMusic(activity, unsupported);
        // Draws the waveform after the failed load.
        activity.waveformView.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        activity.findViewById(R.id.buttonVideoControl).performClick();
        // The volume change must not reach a player once none is left.
        activity.seekBar.setProgress(50);
        assertTrue(activity.player.getPlayWhenReady());
        assertNull(activity.mediaPlayer);
    }

    /** When the video ends, the music is paused back at its start, not put in an error. */
    @Test
    public void videoEndRewindsTheMusic() throws Exception {
        System.setProperty(INVALID_STATE, "EMULATE");
        VideoChangeMusicActivity activity = open();
        chooseMusic(activity, music);
        activity.findViewById(R.id.buttonVideoControl).performClick();
        // Five seconds is past the 4 s video, so its end is reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.ended);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(activity.mediaPlayer).getState());
        assertEquals(0, activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void tryAgainAfterAPlayerError() throws Exception {
        // The video's own path fails, so the screen opens in its error state.
        ShadowMediaPlayer.addException(DataSource.toDataSource(video.getAbsolutePath()), new IOException("Unable to connect"));
        VideoChangeMusicActivity activity = Robolectric.buildActivity(VideoChangeMusicActivity.class,
                new Intent().putExtra("filepath", video.getAbsolutePath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.tryAgainLayout.getVisibility());
        // Removes the injected exception along with the registered lengths; open() registers the
        // lengths again.
        ShadowMediaPlayer.resetStaticState();
        // Try again reloads the video; open() waits for its length as on a first opening.
        open(() -> activity.tryAgainButton.performClick());
        assertEquals(View.GONE, activity.tryAgainLayout.getVisibility());
    }

    /** The screen on the video, once the video is ready (the screen then keeps its length). */
    private VideoChangeMusicActivity open() throws Exception {
        // A one-element array carries the activity out of the lambda.
        VideoChangeMusicActivity[] activity = new VideoChangeMusicActivity[1];
        open(() -> activity[0] = Robolectric.buildActivity(VideoChangeMusicActivity.class,
                new Intent().putExtra("filepath", video.getAbsolutePath())).setup().get());
        return activity[0];
    }

    private void open(Runnable opening) throws Exception {
        // 4000 and 6000 ms match the generated video and music.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        opening.run();
        waitFor(() -> Constant.durationVideo == 4100);
    }

    /** The picker, then its answer as SelectMusicActivity gives it. */
    private static void chooseMusic(VideoChangeMusicActivity activity, File file) {
        activity.findViewById(R.id.btn_changeMusic).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectMusicActivity.class.getName(), picker.getComponent().getClassName());
        // The activity reads the chosen path from MyApplicationVideoMaker.audioSource, with
        // request code 101 and no result data.
        MyApplicationVideoMaker.audioSource = new AudioSource();
        MyApplicationVideoMaker.audioSource.path = file.getAbsolutePath();
        shadowOf(activity).receiveResult(picker, 101, null);
    }

    private static Intent waitForStart(VideoChangeMusicActivity activity) throws Exception {
        Intent[] started = new Intent[1];
        // getNextStartedActivity() takes the intent off Robolectric's queue, so the assignment
        // keeps it for the caller.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the main looper until the condition holds (background ffmpeg runs post to it). */
    static void waitFor(BooleanSupplier condition) throws Exception {
        boolean met = condition.getAsBoolean();
        // 1200 passes of 25 ms allow about 30 s before the assertion fails.
        for (int i = 0; i < 1200 && !met; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Makes a media file with ffmpeg, once. */
    static File ffmpeg(File out, String... args) throws Exception {
        // An existing file is reused rather than made again.
        if (!out.exists()) {
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
            command.addAll(Arrays.asList(args));
            command.add(out.getAbsolutePath());
            // inheritIO shows ffmpeg's errors in the test output; a non-zero exit fails the test.
            assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        }
        return out;
    }

    /** The stream types, then the length in seconds. */
    static List<String> ffprobe(String path) throws Exception {
        // nw=1:nk=1 prints bare values one per line: each stream's type in order, then the
        // duration.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration",
                "-of", "default=nw=1:nk=1", path).start();
        // The output is read in full before waitFor().
        List<String> lines = Arrays.asList(new String(process.getInputStream().readAllBytes()).trim().split("\n"));
        process.waitFor();
        return lines;
    }
}
