/*
 * Drives the slideshow preview under Robolectric with native graphics, against the app's static
 * state, from frame making through the panels to the finished video. setUp resets the statics;
 * addSlides writes solid-colour W x H slides; openPreview waits until the preview has queued job
 * 1; makeFrames then runs ImageCreatorService's work on another thread, which fills app.imagePaths
 * with frame files that the tests check pixel by pixel with near. The finishing tests carry on to
 * job 2 and run CreateVideoService, and they use the host's ffmpeg and ffprobe commands to make
 * music, read frames and measure the video.
 */
package ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.videomaker.activity.MainProgressCreate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import audio.AudioSource;
import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.dataVideoMaker.ObjectThemeForVideo;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.labeloverlayVideoMaker.AddLabelForVideoActivity;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.dataVideoMaker.ObjectThemeForVideo.TypeTheme;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker.THEMES2D;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker.THEMES3D;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker.THEMESMIX;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.serviceVideoMaker.CreateVideoService;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.serviceVideoMaker.ImageCreatorService;
import of.ImageItem;
import pf.DatabaseHelper;
import storage.StoragePaths;

/**
 * The slideshow preview as the arrange screen opens it, with the frames that ImageCreatorService
 * writes for it, its panels, and Finish through CreateVideoService (real ffmpeg) to the viewer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewActivityTest {
    /**
     * W and H are the small slide and preview size; SPACING is the number of frames each
     * transition adds between two slides, so 4 slides add 3 x 25 = 75 frames.
     */
    static final int W = 64, H = 48, SPACING = 25;
    MyApplicationVideoMaker app;
    PreviewActivity preview;
    ActivityController<PreviewActivity> controller;

    @Before
    public void setUp() throws Exception {
        // JobIntentService keeps each service's scheduler from the first test's application
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        app = MyApplicationVideoMaker.instance;
        // Statics outlive a test, so folders, slide lists, effects, filter, music, preview size
        // and frame path are set back before each one.
        StoragePaths.initFolders();
        MyApplicationVideoMaker.slides.clear();
        MyApplicationVideoMaker.previewSlides.clear();
        MyApplicationVideoMaker.effectItems.clear();
        MyApplicationVideoMaker.filterConfig = "";
        MyApplicationVideoMaker.audioSource = null;
        MyApplicationVideoMaker.previewWidth = W;
        MyApplicationVideoMaker.previewHeight = H;
        app.framePath = "";
    }

    /**
     * Each colour becomes a PNG named by its slide index, a slide of duration 10 and a 2D theme in
     * app.themes; theme i is used for the transition after slide i, as the 3D and Mix checks below
     * show.
     */
    void addSlides(int... colors) throws Exception {
        for (int color : colors) {
            Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            File file = new File(StoragePaths.tempDir, "slide" + MyApplicationVideoMaker.slides.size() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ImageItem slide = new ImageItem(Uri.fromFile(file), "", file.getPath(), file.getParent());
            slide.duration = 10;
            MyApplicationVideoMaker.slides.add(slide);
            app.themes.add(theme(TypeTheme.THEME_2D));
        }
    }

    /**
     * All three kinds are filled in, and type picks the one a transition uses.
     */
    static ObjectThemeForVideo theme(TypeTheme type) {
        ObjectThemeForVideo theme = new ObjectThemeForVideo();
        theme.type = type;
        theme.theme2D = THEMES2D.SKEW_RIGHT_MEARGE;
        theme.theme3D = THEMES3D.ROTATE_CUBE;
        theme.themeMix = THEMESMIX.ZOOM_FADE;
        return theme;
    }

    /**
     * Up to 600 rounds of 20 ms, about 12 s; the extra idle after the loop runs anything the
     * finished work posted before the final check.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** Opens the preview and waits until it has queued the frames' job. */
    void openPreview() throws InterruptedException {
        controller = Robolectric.buildActivity(PreviewActivity.class).setup();
        preview = controller.get();
        // The loader being gone and job 1 pending together mean the preview is set up and has
        // queued the frames' job that makeFrames runs by hand.
        waitFor(() -> preview.loaderEffectView.getVisibility() == View.GONE && pendingJob(1));
    }

    /** The music as the music panel's picker leaves it (2 s); its file is not made here. */
    static AudioSource chooseMusic(String name) {
        AudioSource audio = new AudioSource();
        // Only a path is set; the file may not exist, which finishToTheService uses with gone.mp3.
        audio.path = new File(StoragePaths.tempDir, name).getPath();
        audio.duration = 2000;
        MyApplicationVideoMaker.audioSource = audio;
        return audio;
    }

    boolean pendingJob(int id) {
        // A job stays in the pending list until it is taken, so ids 1 and 2 here show the frames'
        // job and the video job being queued.
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (job.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /** Runs the queued frames' job on a worker thread, as the job scheduler would. */
    static void runJob(Runnable work) throws InterruptedException {
        // Running the work on its own thread keeps it off the main thread, and join holds the test
        // until every frame is written.
        Thread worker = new Thread(work);
        worker.start();
        worker.join();
    }

    void makeFrames() throws InterruptedException {
        // Only create() runs; the work method is called directly instead of through a started
        // command.
        ImageCreatorService service = Robolectric.buildService(ImageCreatorService.class).create().get();
        runJob(() -> service.onHandleWork(new Intent()));
    }

    int pixel(int frame, int x, int y) {
        // The index is a position in app.imagePaths, which the frames' job fills in frame order.
        return BitmapFactory.decodeFile(app.imagePaths.get(frame)).getPixel(x, y);
    }

    /**
     * Each channel must be within 39 of the target; alpha is not compared.
     */
    static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    void click(RecyclerView list, int position) {
        // Scrolling plus 50 ms of looper time lets the list bind the holder; for an unbound
        // position findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Each slide shows for its duration, then its theme's transition runs into the next: 2D, 3D, Mix. */
    @Test
    public void previewPlaysFramesWithEachKindOfTransition() throws Exception {
        addSlides(Color.RED, Color.BLUE, Color.GREEN, Color.WHITE);
        app.themes.set(1, theme(TypeTheme.THEME_3D));
        app.themes.set(2, theme(TypeTheme.THEME_MIX));
        openPreview();
        makeFrames();
        // 4 slides of 10 frames plus 3 transitions of SPACING: 40 + 75 = 115 frames.
        assertEquals(4 * 10 + 3 * SPACING, app.imagePaths.size());
        assertTrue(near(pixel(10, W / 2, H / 2), Color.RED));
        // mid = 10 + 12 = 22, about halfway through the first transition, which spans frames 10 to
        // 34.
        int mid = 10 + SPACING / 2;
        // 2D: the next slide sweeps in from the left
        assertTrue(app.imagePaths.get(mid).contains("THEME_2D0"));
        assertTrue(near(pixel(mid, 1, H / 2), Color.BLUE) && near(pixel(mid, W - 2, H / 2), Color.RED));
        // 3D: the cube turns the current slide away to the left
        int mid3D = 35 + mid;
        assertTrue(app.imagePaths.get(mid3D).contains("THEME_3D1"));
        assertTrue(near(pixel(mid3D, 1, H / 2), Color.BLUE) && near(pixel(mid3D, W - 2, H / 2), Color.GREEN));
        // Mix: the next slide fades in over the current one
        int mixed = pixel(70 + mid, W / 2, H / 2);
        assertTrue(app.imagePaths.get(70 + mid).contains("THEME_MIX2"));
        assertFalse(near(mixed, Color.GREEN) || near(mixed, Color.WHITE));
        // Frame 114 is the last one, inside the white slide.
        assertTrue(near(pixel(114, W / 2, H / 2), Color.WHITE));

        // the player shows the frames made so far, starting with the first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, preview.loaderView.getVisibility());
        // A secondary progress of 115 means the seek bar's buffered mark counts every frame made.
        assertEquals(115, preview.playSeekBar.getSecondaryProgress());
        assertTrue(preview.currentPosition > 0);
    }

    /**
     * Panels change what the frames will be: the frame overlay, the slide duration, the video
     * filter, a duration after the filter, and an effect (its pictures over the frames in turn).
     */
    @Test
    public void panelChangesRemakeTheFrames() throws Exception {
        addSlides(Color.RED, Color.BLUE);
        openPreview();
        // Position 3 of the control strip opens the frames panel; below, 10 opens filters and 6
        // effects.
        click(preview.buttonControlList, 3);
        assertEquals(View.VISIBLE, preview.frameControlView.getVisibility());
        click(preview.frameList, 1);
        waitFor(() -> preview.loaderEffectView.getVisibility() == View.GONE);
        makeFrames();
        // Frame 1's border shows as rgb(233, 30, 99) in the corner while the middle stays red.
        assertTrue(near(pixel(0, 1, 1), Color.rgb(233, 30, 99)));
        assertTrue(near(pixel(0, W / 2, H / 2), Color.RED));

        preview.findViewById(R.id.btnChangeDuration).performClick();
        assertEquals("2s", ((TextView) preview.findViewById(R.id.tvDurationShow)).getText().toString());
        waitFor(() -> preview.loaderEffectView.getVisibility() == View.GONE);
        makeFrames();
        // One press gives 2 s: 2 slides of 2 x 25 = 50 frames plus one transition, 125 frames.
        assertEquals(2 * 2 * SPACING + SPACING, app.imagePaths.size());

        click(preview.buttonControlList, 10);
        waitFor(() -> preview.filterViewList.getAdapter() != null);
        // 30 filters are offered; filter 7 sets filterConfig and re-renders both slides into
        // previewSlides.
        assertEquals(30, preview.filterViewList.getAdapter().getItemCount());
        click(preview.filterViewList, 7);
        waitFor(() -> MyApplicationVideoMaker.previewSlides.size() == 2);
        assertEquals("@adjust saturation 0", MyApplicationVideoMaker.filterConfig);
        preview.findViewById(R.id.btnChangeDuration).performClick();
        waitFor(() -> preview.loaderEffectView.getVisibility() == View.GONE);
        makeFrames();
        // A further press gives 3 s: 2 x 75 + 25 = 175 frames, so the duration still applies to
        // the filtered slides.
        assertEquals(2 * 3 * SPACING + SPACING, app.imagePaths.size());

        click(preview.buttonControlList, 6);
        assertEquals(2, preview.effectsList.getAdapter().getItemCount());
        click(preview.effectsList, 1);
        waitFor(() -> preview.loaderEffectView.getVisibility() == View.GONE);
        makeFrames();
        // With effect 1 the white mark sits near x = 20 in frame 0 and near x = 46 in frame 1.
        assertTrue(near(pixel(0, 20, 24), Color.WHITE) && !near(pixel(0, 46, 24), Color.WHITE));
        assertTrue(near(pixel(1, 46, 24), Color.WHITE) && !near(pixel(1, 20, 24), Color.WHITE));
    }

    /** Music and labels open their screens for a result; the music picker returns the choice with 101. */
    @Test
    public void musicPickerAndLabelEditorAnswerThePreview() throws Exception {
        addSlides(Color.RED, Color.BLUE);
        openPreview();
        preview.findViewById(R.id.btn_changeMusic).performClick();
        Intent pick = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(SelectMusicActivity.class.getName(), pick.getComponent().getClassName());

        // B is inserted before A, each lasting 3000 ms; picking list position 1 gives Song B with
        // that duration in audioSource.
        for (String song : new String[]{"B", "A"}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, song + ".mp3");
            values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
            values.put(MediaStore.Audio.Media.TITLE, "Song " + song);
            values.put(MediaStore.Audio.Media.DURATION, 3000);
            app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        SelectMusicActivity picker = Robolectric.buildActivity(SelectMusicActivity.class, pick).setup().get();
        // The picker's list has no id, so it is found as the first child of the content view.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 1, 1);
        assertEquals("Song B", MyApplicationVideoMaker.audioSource.title);
        assertTrue(MyApplicationVideoMaker.audioSource.path.endsWith(".mp3"));
        assertEquals(3000, MyApplicationVideoMaker.audioSource.duration);
        assertEquals(101, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());

        // Position 9 of the strip opens the labels panel; its first entry starts the label editor
        // for a result.
        click(preview.buttonControlList, 9);
        click(preview.labelsList, 0);
        ShadowActivity.IntentForResult label = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(AddLabelForVideoActivity.class.getName(), label.intent.getComponent().getClassName());
        assertEquals(104, label.requestCode);
    }

    /** Back first closes an open panel, then asks; Keep stays, Discard leaves. */
    @Test
    public void backAsksBeforeLeaving() throws Exception {
        addSlides(Color.RED, Color.BLUE);
        openPreview();
        preview.findViewById(R.id.btn_Volume_music).performClick();
        preview.onBackPressed();
        assertEquals(View.GONE, preview.volumeControlView.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        preview.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_keep).performClick();
        // Keep must both dismiss the dialog and leave the preview running.
        assertFalse(dialog.isShowing() || preview.isFinishing());
        preview.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_discard).performClick();
        assertTrue(preview.isFinishing());
    }

    /**
     * Finish stores the project, opens the progress screen and makes the frames again; then
     * CreateVideoService joins them with the music into Video_<date>.mp4 as long as the slides,
     * and the video opens.
     */
    @Test
    public void finishMakesTheVideoAndOpensIt() throws Exception {
        addSlides(Color.RED, Color.BLUE);
        File music = new File(StoragePaths.tempDir, "chosen.mp3"); // as the music panel's picker leaves it
        // ffmpeg writes a real 2 s, 440 Hz sine to the path; exit code 0 means the file was made.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2", music.getPath()).inheritIO().start().waitFor());
        AudioSource audio = new AudioSource();
        audio.path = music.getPath();
        audio.duration = 2000;
        MyApplicationVideoMaker.audioSource = audio;
        openPreview();
        makeFrames();

        preview.findViewById(R.id.btnFinish).performClick();
        // The project row keeps a path to a file as long as the music, and tbimages has one row
        // per slide.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DatabaseHelper.DATABASE_PATH + DatabaseHelper.DATABASE_NAME, null, 1);
        try (Cursor project = db.rawQuery("SELECT urlmp3 FROM tbnumberproject", null);
             Cursor images = db.rawQuery("SELECT path FROM tbimages", null)) {
            assertTrue(project.moveToFirst());
            assertEquals(music.length(), new File(project.getString(0)).length());
            assertEquals(2, images.getCount());
        }
        db.close();
        Intent progress = shadowOf(app).getNextStartedActivity();
        assertEquals(MainProgressCreate.class.getName(), progress.getComponent().getClassName());
        MainProgressCreate screen = Robolectric.buildActivity(MainProgressCreate.class, progress).setup().get();

        makeFrames();
        // Job 2, the video job, is queued only after the second run of frame making.
        waitFor(() -> pendingJob(2));
        TextView progressText = screen.findViewById(R.id.tvProgress);
        assertTrue(progressText.getText().toString().startsWith("Preparing Video"));
        CreateVideoService service = Robolectric.buildService(CreateVideoService.class).create().get();
        runJob(() -> service.onHandleWork(new Intent()));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dalteza.videomaker.activity.MainVideoPlay", play.getComponent().getClassName());
        File video = new File(play.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(video.getName().matches("Video_\\d{4}_\\w{3}_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.mp4"));
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=duration", "-of", "csv=p=0", video.getPath()).start();
        float seconds = Float.parseFloat(new String(probe.getInputStream().readAllBytes()).trim());
        // 2 slides of 10 frames plus one transition of 25 make 45 frames; at 25 per second that is
        // 45 / 25 = 1.8 s, give or take 0.1 s.
        assertEquals((2 * 10 + SPACING) / (float) SPACING, seconds, 0.1f);
        assertTrue(progressText.getText().toString().startsWith("Creating Video"));
        assertTrue(screen.isFinishing());
    }

    /** With no slides the preview closes at once. */
    @Test
    public void previewWithoutSlidesCloses() {
        // setUp left the slide list empty, so creation alone finishes the activity.
        preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        assertTrue(preview.isFinishing());
    }

    /** Each music player the preview makes (at start, on a re-apply) is let go, the last one when the preview closes. */
    @Test
    public void musicPlayersAreReleased() throws Exception {
        addSlides(Color.RED, Color.BLUE);
        String music = chooseMusic("chosen.mp3").path;
        // Media info of 2000 ms for the path lets Robolectric's player prepare it without a real
        // file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music), new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Every player made is collected; at least three are expected over the start and the frame
        // re-apply.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        openPreview();
        click(preview.buttonControlList, 3);
        click(preview.frameList, 1);
        waitFor(() -> preview.loaderEffectView.getVisibility() == View.GONE);
        // Pausing, stopping and destroying the activity must leave each collected player in END,
        // that is, released.
        controller.pause().stop().destroy();
        assertTrue(players.size() >= 3);
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    /**
     * Two slides with music whose file is gone: the preview's Finish, their frames made again for
     * the render, and the service that joins the music and encodes them.
     */
    CreateVideoService finishToTheService() throws Exception {
        addSlides(Color.RED, Color.BLUE);
        chooseMusic("gone.mp3");
        openPreview();
        makeFrames();
        preview.findViewById(R.id.btnFinish).performClick();
        // The progress screen's start is taken off the queue, so later waits for a started
        // activity see only the video's.
        shadowOf(app).getNextStartedActivity(); // the progress screen
        makeFrames();
        waitFor(() -> pendingJob(2));
        return Robolectric.buildService(CreateVideoService.class).create().get();
    }

    /** With no music chosen the service encodes the frames at once, into a video without sound. */
    @Test
    public void serviceWithoutMusicMakesTheVideo() throws Exception {
        CreateVideoService service = finishToTheService();
        // Cleared after Finish, so the service sees no music even though the project was stored
        // with gone.mp3.
        MyApplicationVideoMaker.audioSource = null;
        runJob(() -> service.onHandleWork(new Intent()));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(new File(shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)).length() > 0);
    }

    /**
     * Music that cannot be joined (its file gone) is reported and the service stops; with other
     * music a second run of the same service joins it, and an overlay left by an earlier
     * slideshow's frame is not put over the video.
     */
    @Test
    public void failedMusicJoinIsReportedAndTheNextRunMakesTheVideo() throws Exception {
        CreateVideoService service = finishToTheService();
        runJob(() -> service.onHandleWork(new Intent()));
        // The first run meets the missing gone.mp3 and stops itself.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals("File Audio error! Please change audio!", ShadowToast.getTextOfLatestToast());

        File music = new File(StoragePaths.tempDir, "chosen.mp3");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=2", music.getPath()).inheritIO().start().waitFor());
        // A green picture at the overlay path, so a red middle in the video's first frame proves
        // this old overlay was left off.
        Bitmap stale = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        stale.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(StoragePaths.overlayFile)) {
            stale.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chooseMusic(music.getName()); // other music is chosen
        // The same service instance runs again, now with music that exists.
        runJob(() -> service.onHandleWork(new Intent()));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        File video = new File(shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        File still = new File(StoragePaths.tempDir, "still.png");
        // ffmpeg pulls the video's first frame out as a PNG so its centre pixel can be checked.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-i", video.getPath(), "-frames:v", "1",
                still.getPath()).inheritIO().start().waitFor());
        assertTrue(near(BitmapFactory.decodeFile(still.getPath()).getPixel(W / 2, H / 2), Color.RED));
    }
}
