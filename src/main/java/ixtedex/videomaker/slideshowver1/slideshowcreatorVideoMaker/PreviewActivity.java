/*
 * Runs the slideshow preview screen: a 30 ms tick on mainHandler draws the next frame path from
 * videoMaker.imagePaths into previewImage, while a looping MediaPlayer plays the chosen music and
 * the seek bar both shows and sets the frame position. Changes made through setFramePath,
 * setFilterPath, setPreviewSize or certain returning activities all end in applyFilters, which
 * reprocesses slides when needed, restarts playback from frame 0 and queues ImageCreatorService.
 * Most state is shared through static fields of MyApplicationVideoMaker such as slides,
 * filterConfig, stopRendering and createVideoWhenDone. onCreate must move the chosen filter into
 * pendingFilterConfig before initViews and the first applyFilters run. The finish button saves the
 * project into SQLite tables keyed by a timestamp, then queues rendering with createVideoWhenDone
 * set and opens MainProgressCreate.
 */
package ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import mf.CloseFadeOrRatio43ClickListener;
import mf.CloseVolumeOrRatio34ClickListener;
import mf.DiscardClickListener;
import mf.DurationClickListener;
import mf.FadeInOrRatio169ClickListener;
import mf.FadeOutOrRatio916ClickListener;
import mf.FilterOpacityListener;
import mf.FrameTypeCheckedListener;
import mf.MusicOrRatio32ClickListener;
import mf.SingleThemeOrEffectCheckedListener;
import mf.SingleThemeOrFadeClickListener;
import mf.SlideshowFrameTarget;
import mf.ThemeTypeCheckedListener;
import mf.VolumeOrRatio54ClickListener;

import nf.ButtonControlAdapter;
import nf.EffectAdapter;
import nf.FilterAdapter;
import nf.FrameAdapter;
import nf.LabelsAdapter;
import nf.ListImageAdapter;
import nf.TextOnVideoAdapter;
import nf.ThemeAdapter;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.dataVideoMaker.ObjectThemeForVideo;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.serviceVideoMaker.CreateVideoService;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.serviceVideoMaker.ImageCreatorService;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;
import ixtedex.videomaker.slideshowver2.apidataVideoMaker.ConfigValues;
import ixtedex.videomaker.slideshowver2.apidataVideoMaker.ObjectFrame;

import com.dalteza.videomaker.activity.MainProgressCreate;

import formatting.TimeFormat;
import dh.ActivityLauncher;
import screen.ScreenDimens;
import fa.FilterSelectListener;
import overlay.OverlayItem;
import jb.ZoomInClickListener;
import je.EglHelper;
import kb.CloseClickListener;
import kb.FadeControlClickListener;
import mb.Ratio23ClickListener;
import mb.ZoomOutClickListener;
import of.BitmapUtils;
import of.EffectItem;
import of.ImageItem;
import android.graphics.PointF;
import pf.DatabaseHelper;
import qf.FilterHelper;
import qf.FilterViewAdapter;
import ads.AdManager;
import audio.AudioSource;
import storage.StoragePaths;

/**
 * Acts as the click listener for the back, finish and video area views and as the listener of the
 * playback seek bar, and hands itself to many listener objects built in initViews and the setup
 * methods.
 */
public class PreviewActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static final int INITIAL_POSITION = 0;
    /**
     * Index of the next frame in videoMaker.imagePaths and mirror of the seek bar progress;
     * onProgressChanged overwrites it on every progress change, and stop and applyFilters reset it
     * to 0.
     */
    public int currentPosition = 0;
    /**
     * Glide manager for frame loads; advanceFrame, SlideshowRunnable and applyFilters replace it
     * with a fresh Glide.with(this) after a failure or a cache clear.
     */
    public RequestManager requestManager;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, advanceFrame leaves
     * the seek bar progress to the finger and onProgressChanged draws frames itself.
     */
    public boolean isSeeking = false;

    public MyApplicationVideoMaker videoMaker;
    public View loaderView;
    public LabelsAdapter labelsAdapter;
    public FrameLayout border1;
    public FrameLayout border45;
    public FrameLayout border23;
    public FrameLayout border32;
    public FrameLayout border54;
    public FrameLayout border2;
    public FrameLayout border3;
    public FrameLayout border4;
    public FrameLayout border5;
    public TextView currentTimeText;
    public EffectAdapter effectAdapter;
    public RecyclerView labelsList;
    public TextView loaderEffectText;
    public View loaderEffectView;
    public ThemeAdapter themeAdapter;
    public ImageView frameImage;
    public MediaPlayer mediaPlayer;
    public ImageView previewImage;
    public CardView playerCard;
    public View playPauseView;
    public CardView singleThemeCard;
    public ImageView singleThemeImage;
    public SeekBar playSeekBar;
    public TextView endTimeText;
    public TextOnVideoAdapter textOverlayAdapter;
    public RecyclerView textOnVideoList;
    public FrameAdapter frameAdapter;
    public ImageView filterImage;
    public ListImageAdapter listImageAdapter;
    public RecyclerView buttonControlList;
    public RecyclerView effectsList;
    public RecyclerView themes2DList;
    public RecyclerView frameList;
    public RecyclerView listImagesList;
    public RecyclerView filtersList;
    public RelativeLayout frameControlView;
    public RelativeLayout filterControlView;
    public RelativeLayout themeControlView;
    public RelativeLayout musicControlView;
    public RelativeLayout durationView;
    public RelativeLayout videoSizeView;
    public RelativeLayout volumeControlView;
    public RelativeLayout fadeControlView;
    public RelativeLayout effectControlView;
    public RelativeLayout listImageControlView;
    public RelativeLayout filterVideoLayout;
    public RelativeLayout textOnVideoLayout;
    public RelativeLayout listLabelsLayout;
    public RelativeLayout singleThemeLayout;
    public CardView applySingleThemeCard;
    public int[] levels = {1, 2, 3, 4, 5};
    public RecyclerView filterViewList;
    public LinearLayout filterLoaderLayout;
    public FilterAdapter filterAdapter;
    /**
     * "Empty" marks that no video filter is pending, and onCreate replaces it with the chosen config.
     */
    public String pendingFilterConfig = "Empty";
    /**
     * Alias of this for use inside inner and anonymous classes, where a bare this would name the
     * inner object.
     */
    public PreviewActivity self = this;
    /**
     * Assigned in setupMusicControls, so null until initViews has reached that call.
     */
    public Switch fadeInSwitch;
    public Switch fadeOutSwitch;
    /**
     * Filter thumbnails; FilterLoadTask clears and fills it on its worker thread, and the adapter
     * built in its onPostExecute reads it on the main thread.
     */
    public ArrayList<Bitmap> filterBitmaps = new ArrayList<>();
    public ButtonControlAdapter buttonAdapter;

    /**
     * Draws one preview frame and advances the position; runs on the main thread from each
     * PlaybackController tick and from onProgressChanged during a drag. It is synchronized on the
     * activity, the same monitor SlideshowRunnable locks.
     */
    public final synchronized void advanceFrame() {
        try {
            // Reaching the seek bar maximum, the total frame count, clamps the position and calls
            // stop, which pauses, resets the position to 0 and rebuilds the music player, so the
            // preview halts at the end instead of looping.
            if (this.currentPosition >= this.playSeekBar.getMax()) {
                this.currentPosition = this.playSeekBar.getMax();
                this.playbackController.stop();
            } else {
                // The loader shown by applyFilters is hidden on the first tick before the end, and
                // the music starts then if a player exists and is idle.
                if (this.loaderView.getVisibility() == View.VISIBLE) {
                    this.loaderView.setVisibility(View.GONE);
                    MediaPlayer player = this.mediaPlayer;
                    if (!(player == null || player.isPlaying())) {
                        this.mediaPlayer.start();
                    }
                }
                this.playSeekBar.getMax();
                // Secondary progress marks how many frame paths exist so far, so the seek bar
                // shows how far rendering has got; with 120 paths the lighter track ends at 120.
                this.playSeekBar.setSecondaryProgress(this.videoMaker.imagePaths.size());
                // A frame is requested only while progress has not passed that count; otherwise
                // the tick does nothing and currentPosition stays put, so playback waits for more
                // paths.
                if (this.playSeekBar.getProgress() <= this.playSeekBar.getSecondaryProgress()) {
                    // A timestamp signature and no disk cache make Glide decode the file again on
                    // every tick instead of reusing an earlier image for the same path.
                    RequestBuilder frameRequest = this.requestManager.load(this.videoMaker.imagePaths.get(this.currentPosition))
                            .signature(new ObjectKey(System.currentTimeMillis())).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE));
                    frameRequest.into(new CustomTarget<Drawable>() {
                        @Override
                        public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            PreviewActivity.this.previewImage.setImageDrawable(resource);
                        }

                        @Override
                        public final void onLoadCleared(Drawable placeholder) {
                        }
                    });
                    // The position moves on right after the request is issued, not when the image
                    // arrives.
                    int position = ++this.currentPosition;
                    if (!this.isSeeking) {
                        // setProgress calls onProgressChanged, which writes the same value back
                        // into currentPosition.
                        this.playSeekBar.setProgress(position);
                    }
                    // Position counts frames, and dividing by frameRate gives whole seconds. For
                    // example, position 1830 with frameRate 30.0 is 61 s, shown as "01:01".
                    int currentTime = (int) (((float) this.currentPosition) / MyApplicationVideoMaker.frameRate);
                    int mins = currentTime / 60;
                    int secs = currentTime % 60;
                    this.currentTimeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(mins), Integer.valueOf(secs)}));
                    // The end label is recomputed on every tick with the same frames-to-seconds
                    // rule, so a changed total duration shows without a restart.
                    int totalTime = (int) (((float) MyApplicationVideoMaker.getTotalDuration()) / MyApplicationVideoMaker.frameRate);
                    this.endTimeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(totalTime / 60), Integer.valueOf(totalTime % 60)}));
                }
            }
        } catch (Exception ex) {
            // Any failure in the tick only replaces requestManager; nothing is rethrown and the
            // next tick runs as usual.
            this.requestManager = Glide.with(this);
        }
    }

    /**
     * Binds every view, hides the side panels, builds the filter thumbnails and all lists, sizes
     * the preview and starts playback; with no slides it finishes the activity instead. onStart
     * calls it a second time after measuring the screen, and each call rebinds listeners, starts
     * another FilterLoadTask and calls startPlayback again.
     */
    public final void initViews() {
        this.loaderView = findViewById(R.id.flLoader);
        this.loaderEffectView = findViewById(R.id.flLoaderEffect);
        this.loaderEffectText = findViewById(R.id.tvflLoaderEffect);
        // The effect loader starts hidden; applyFilters and loadOverlayImages show it while they
        // work.
        this.loaderEffectView.setVisibility(View.GONE);
        this.playerCard = findViewById(R.id.rootPlayerView);
        this.singleThemeCard = findViewById(R.id.rootPlayerViewSingleSelectTheme);
        this.previewImage = findViewById(R.id.previewImageView1);
        this.frameImage = findViewById(R.id.ivFrame);
        this.frameImage.setVisibility(View.INVISIBLE);
        this.filterImage = findViewById(R.id.ivFilter);
        this.playSeekBar = findViewById(R.id.sbPlayTime);
        this.endTimeText = findViewById(R.id.tvEndTime);
        this.currentTimeText = findViewById(R.id.tvTime);
        this.playPauseView = findViewById(R.id.ivPlayPause);
        RelativeLayout toolbar = findViewById(R.id.toolbar);
        // The height is a sixteenth of the stored screen height, so it is 0 until onStart has
        // measured the screen.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenDimens.screenHeight / 16);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        toolbar.setLayoutParams(layoutParams);
        this.buttonControlList = findViewById(R.id.rvButtonControl);
        this.themes2DList = findViewById(R.id.rvThemes2D);
        this.effectsList = findViewById(R.id.rvEffects);
        this.listImagesList = findViewById(R.id.rvListImages);
        this.filtersList = findViewById(R.id.rvFilters);
        this.filterControlView = findViewById(R.id.rootViewFilterControl);

        this.filterVideoLayout = findViewById(R.id.filterVideoLayout);
        // Panels that are not the default start hidden here; showControlPanel decides afterwards
        // which one is visible.
        this.filterVideoLayout.setVisibility(View.GONE);
        this.textOnVideoLayout = findViewById(R.id.viewTextOnvideo);
        this.textOnVideoLayout.setVisibility(View.GONE);

        this.listLabelsLayout = findViewById(R.id.viewListLabels);
        this.listLabelsLayout.setVisibility(View.GONE);

        this.singleThemeLayout = findViewById(R.id.viewSelectSingleTheme);
        this.singleThemeLayout.setVisibility(View.GONE);
        this.frameControlView = findViewById(R.id.rootViewFrameControl);

        this.musicControlView = findViewById(R.id.rootViewMusic);
        this.volumeControlView = findViewById(R.id.viewVolumeSoundControl);
        this.volumeControlView.setVisibility(View.GONE);
        this.fadeControlView = findViewById(R.id.viewFadeSoundControl);
        this.fadeControlView.setVisibility(View.GONE);
        this.effectControlView = findViewById(R.id.rootViewEffectControl);

        this.listImageControlView = findViewById(R.id.rlRootViewListImage);

        this.themeControlView = findViewById(R.id.rootViewTheme);
        this.themeControlView.setVisibility(View.GONE);
        this.durationView = findViewById(R.id.rvDuration);
        this.videoSizeView = findViewById(R.id.rvVideoSize);
        this.frameList = findViewById(R.id.rvFrame);
        this.labelsList = findViewById(R.id.rv_list_labels);
        this.textOnVideoList = findViewById(R.id.rvTextonvideo);
        this.applySingleThemeCard = findViewById(R.id.btnApplySingleThemeSelected);

        this.singleThemeImage = findViewById(R.id.previewImageForSingleTheme);
        // Taps on the video area reach onClick, which toggles play and pause.
        findViewById(R.id.video_clicker).setOnClickListener(this);
        // The activity itself follows the seek bar, so drags and progress changes made in code
        // both arrive in onProgressChanged.
        this.playSeekBar.setOnSeekBarChangeListener(this);
        // The CGE library asks imageCallback for images by name, and the callback reads them from
        // the app assets; it is registered before FilterLoadTask creates a handler.
        CGENativeLibrary.setLoadImageCallback(this.imageCallback, null);
        this.filterLoaderLayout = findViewById(R.id.flLoaderFilterVideo);
        // The thumbnail loader stays visible until FilterLoadTask.onPostExecute hides it.
        this.filterLoaderLayout.setVisibility(View.VISIBLE);
        // All filter thumbnails are rendered from the first slide; with no slides there are none
        // and the screen finishes below.
        Bitmap inputBitmap = MyApplicationVideoMaker.slides.isEmpty() ? null : BitmapUtils.loadBitmap(MyApplicationVideoMaker.slides.get(0).path);
        this.filterViewList = findViewById(R.id.rvFilterView);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(PreviewActivity.this, LinearLayoutManager.HORIZONTAL, false);
        this.filterViewList.setLayoutManager(horizontalLayoutManager);
        // setHasFixedSize lets the list skip re-measuring itself when its items change.
        this.filterViewList.setHasFixedSize(true);
        if (!MyApplicationVideoMaker.slides.isEmpty()) {
            (new FilterLoadTask()).execute(new Bitmap[]{inputBitmap});
        }
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnFinish).setOnClickListener(this);
        // Sizes both player cards from ScreenDimens.screenWidth and the stored preview size.
        updatePreviewSize();
        LayoutInflater.from(this);
        this.requestManager = Glide.with(this);
        // The seek bar counts frames, so its maximum is the total frame count at which
        // advanceFrame stops.
        this.playSeekBar.setMax((int) MyApplicationVideoMaker.getTotalDuration());
        int totalTime = (int) (((float) MyApplicationVideoMaker.getTotalDuration()) / MyApplicationVideoMaker.frameRate);
        this.endTimeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(totalTime / 60), Integer.valueOf(totalTime % 60)}));
        if (MyApplicationVideoMaker.slides.size() > 0) {
            // The first slide fills both previews until playback frames arrive.
            this.requestManager.load(MyApplicationVideoMaker.slides.get(0).uri).into(this.previewImage);
            this.requestManager.load(MyApplicationVideoMaker.slides.get(0).uri).into(this.singleThemeImage);
            try {
                // Lists start on the landscape frames and the first effect type; the radio group
                // listeners attached below switch them.
                setupFrameList(ObjectFrame.TypeFrame.LANDSCAPE);
                setupEffectList(ConfigValues.TypeEffect.EFFECT1);
                this.filterAdapter = new FilterAdapter(self);
                // Span 1 with a horizontal orientation gives a single scrolling row. The other
                // lists built this way behave the same.
                GridLayoutManager filterManager = new GridLayoutManager(self, 1, GridLayoutManager.HORIZONTAL, false);
                this.filtersList.setLayoutManager(filterManager);
                this.filtersList.setItemAnimator(new DefaultItemAnimator());
                this.filtersList.setAdapter(this.filterAdapter);
                SeekBar filterSeekBar = findViewById(R.id.seekbar_filter);
                // The opacity bar runs from 0 to 255 and starts at 255.
                filterSeekBar.setMax(255);
                filterSeekBar.setProgress(255);
                filterSeekBar.setOnSeekBarChangeListener(new FilterOpacityListener(PreviewActivity.this));
                this.buttonAdapter = new ButtonControlAdapter(self);
                GridLayoutManager buttonManager = new GridLayoutManager(self, 1, GridLayoutManager.HORIZONTAL, false);
                this.buttonControlList.setLayoutManager(buttonManager);
                this.buttonControlList.setItemAnimator(new DefaultItemAnimator());
                this.buttonControlList.setAdapter(this.buttonAdapter);
                this.singleThemeLayout.setVisibility(View.GONE);
                // The same listener class is used with mode 0 here and with mode 1 on the fade
                // music button.
                this.singleThemeLayout.setOnClickListener(new SingleThemeOrFadeClickListener(PreviewActivity.this, 0));
                ObjectThemeForVideo.TypeTheme theme = ObjectThemeForVideo.TypeTheme.THEME_2D;
                // setupSingleThemeList and setupThemeList2D both assign themeAdapter, so after
                // these two calls it holds the 2D list's adapter.
                setupSingleThemeList(theme);
                ((RadioGroup) findViewById(R.id.rdgSelsectSingleTheme)).setOnCheckedChangeListener(new SingleThemeOrEffectCheckedListener(PreviewActivity.this, 0));
                setupThemeList2D(theme);
                ((RadioGroup) findViewById(R.id.rdgTheme)).setOnCheckedChangeListener(new ThemeTypeCheckedListener(PreviewActivity.this));
                setupMusicControls();
                updateDurationView();
                ((RadioGroup) findViewById(R.id.rdgFrame)).setOnCheckedChangeListener(new FrameTypeCheckedListener(this));
                ((RadioGroup) findViewById(R.id.rdgEffect)).setOnCheckedChangeListener(new SingleThemeOrEffectCheckedListener(PreviewActivity.this, 1));
                setupBorderButtons();
                // Panel 1 shows the theme list and hides the other ten panels that
                // showControlPanel manages.
                showControlPanel(1);
            } catch (Exception e) {
                // A failure while building the lists is only reported; playback still starts
                // below.
                Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            // Playback starts here, before the applyFilters call in onCreate, which later stops it
            // and starts it again from frame 0.
            startPlayback();
        } else {
            // There is nothing to preview without slides, so the screen closes.
            finish();
        }
    }

    /**
     * Clears Glide's disk cache on its own thread, since Glide rejects that call on the main
     * thread.
     */
    public final class GlideClearThread extends Thread {
        @Override
        public final void run() {
            Glide.get(PreviewActivity.this).clearDiskCache();
        }
    }

    /**
     * Builds a new music player first so play can start it, then play posts the first tick.
     * Failures are reported as a toast.
     */
    public final void startPlayback() {
        try {
            prepareMusic();
            this.playbackController.play();
        } catch (Exception e) {
            Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Renders one thumbnail per filter from the first slide on a worker thread, using the shared
     * EGL context, then hands them to a FilterViewAdapter. Its only argument is a single Bitmap.
     */
    public final class FilterLoadTask extends AsyncTask {
        public FilterLoadTask() {
        }

        @Override
        public final void onPreExecute() {
            // Shows the thumbnail loader on the main thread before the work starts.
            PreviewActivity.this.filterLoaderLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
            Bitmap[] bitmapArr = (Bitmap[]) objArr;
            // The shared list is emptied on the worker thread and only refilled at the end, so it
            // stays empty while rendering runs.
            PreviewActivity.this.filterBitmaps.clear();
            ArrayList<Bitmap> filtered = new ArrayList<>();
            EglHelper eglHelper = EglHelper.getInstance();
            EGLDisplay display = eglHelper.display;
            EGLSurface surface = eglHelper.surface;
            // filters render through GL, so the shared context has to be current on this thread
            if (!EGL14.eglMakeCurrent(display, surface, surface, eglHelper.context)) {
                EGL14.eglGetError();
            }
            CGEImageHandler handler = new CGEImageHandler();
            // The handler starts from the first slide bitmap; each loop pass sets a new filter
            // config and collects the result bitmap.
            handler.initWithBitmap(bitmapArr[0]);
            FilterHelper.Filter[] filters = FilterHelper.FILTERS;
            // Only the first 30 entries of FilterHelper.FILTERS get a thumbnail, while the adapter
            // receives the whole array.
            for (int i = 0; i < 30; i++) {
                handler.setFilterWithConfig(filters[i].config);
                handler.processFilters();
                filtered.add(handler.getResultBitmap());
            }
            // The EGL helper is released once all thumbnails exist.
            eglHelper.release();
            PreviewActivity.this.filterBitmaps.addAll(filtered);
            return null;
        }

        @Override
        public final void onPostExecute(Object obj) {
            PreviewActivity.this.filterLoaderLayout.setVisibility(View.GONE);
            // Selecting a thumbnail goes to FilterSelectListener, which receives this activity.
            self.filterViewList.setAdapter(new FilterViewAdapter(self.filterBitmaps, new FilterSelectListener(PreviewActivity.this),
                    self.getApplicationContext(), Arrays.asList(FilterHelper.FILTERS)));
            self.filterLoaderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the effect list for the given type with a new adapter on each call, replacing
     * effectAdapter.
     */
    public final void setupEffectList(ConfigValues.TypeEffect typeEffect) {
        effectAdapter = new EffectAdapter(PreviewActivity.this, typeEffect);
        GridLayoutManager manager = new GridLayoutManager(PreviewActivity.this, 1, GridLayoutManager.HORIZONTAL, false);
        effectsList.setLayoutManager(manager);
        effectsList.setItemAnimator(new DefaultItemAnimator());
        effectsList.setAdapter(effectAdapter);
    }

    /**
     * Rebuilds the frame list for the given frame type with a new adapter, replacing frameAdapter.
     */
    public final void setupFrameList(ObjectFrame.TypeFrame currentFrameMain) {
        self.frameAdapter = new FrameAdapter(self, currentFrameMain);
        GridLayoutManager manager = new GridLayoutManager(self, 1, GridLayoutManager.HORIZONTAL, false);
        self.frameList.setLayoutManager(manager);
        self.frameList.setItemAnimator(new DefaultItemAnimator());
        self.frameList.setAdapter(self.frameAdapter);
    }

    /**
     * Shows the frame overlay, stores the path in videoMaker.framePath and re-applies the
     * slides.
     */
    public final void setFramePath(String path) {
        try {
            if (path == "") {
                frameImage.setImageDrawable(null);
            } else {
                // Glide loads the overlay asynchronously, so it may appear after applyFilters has
                // already started.
                Glide.with(self).asBitmap().load(path).into(frameImage);
            }
            // The path is stored on the shared app instance before applyFilters restarts playback
            // and rendering.
            this.videoMaker.framePath = path;
            applyFilters();
        } catch (Exception e) {
            Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the filter overlay, stores the path in videoMaker.filterPath and re-applies the
     * slides.
     */
    public final void setFilterPath(String path) {
        try {
            if (path == "") {
                filterImage.setImageDrawable(null);
            } else {
                Glide.with(self).asBitmap().load(path).into(filterImage);
            }
            this.videoMaker.filterPath = path;
            applyFilters();
        } catch (Exception e) {
            Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches the three views registered in initViews: back, finish and the video area. Any
     * other view does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnBack) {
            // Back goes through onBackPressed, so open overlays close before the discard dialog
            // appears.
            onBackPressed();
        } else if (view.getId() == R.id.btnFinish) {
            // audioSource holds the chosen music. Without it the project is not saved and the
            // screen just closes.
            if (MyApplicationVideoMaker.audioSource != null) {
                // The timestamp serves as the project id: it names the music copy and fills
                // numberproject in every row written below.
                long currentTimeMillis = System.currentTimeMillis();
                File musicDir = StoragePaths.musicDir;
                File musicFile = new File(MyApplicationVideoMaker.audioSource.path);
                // The copy goes into StoragePaths.musicDir under a name joined from temp_, the id
                // and .mp3.
                File saveFile = new File(musicDir, TimeFormat.join("temp_", currentTimeMillis, ".mp3"));
                DatabaseHelper dbHelper = new DatabaseHelper(getApplication());
                try {
                    SQLiteDatabase checkDB;
                    try {
                        // Opening read-only only tests whether the database file exists,
                        // and the handle is closed straight away.
                        checkDB = SQLiteDatabase.openDatabase(DatabaseHelper.DATABASE_PATH + dbHelper.DATABASE_NAME, null, SQLiteDatabase.OPEN_READONLY);
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                        checkDB = null;
                    }
                    // The read-only handle is closed at once; only whether it is null matters
                    // afterwards.
                    if (checkDB != null) {
                        checkDB.close();
                    }
                    if (checkDB == null) {
                        // no database on the device yet: create it and copy the bundled one over it
                        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
                        try {
                            dbHelper.copyDatabase();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            throw new Error("Error copy database");
                        } finally {
                            readableDatabase.close();
                        }
                    }
                    // keep a copy of the current music for this project
                    InputStream in = new FileInputStream(musicFile);
                    try {
                        OutputStream out = new FileOutputStream(saveFile);
                        try {
                            // The music is copied 1024 bytes at a time; read returns -1 at the end
                            // of the file, which the read <= 0 test also catches.
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = in.read(buffer);
                                if (read <= 0) {
                                    break;
                                }
                                out.write(buffer, 0, read);
                            }
                        } finally {
                            // Both streams are closed in finally blocks, output before input, even
                            // when a read or write throws.
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    // Any Exception from the database check or the copy is printed and the save
                    // goes on; the Error thrown after a failed database copy is not an Exception,
                    // so it leaves this handler.
                    e.printStackTrace();
                }
                // The path is recorded even when the music was missing or the copy above failed.
                String audioCopyPath = saveFile.getAbsolutePath();
                ArrayList<EffectItem> arrayEffect = MyApplicationVideoMaker.effectItems;
                ArrayList<ImageItem> slides = MyApplicationVideoMaker.slides;
                // Each group of rows uses its own writable handle, closed before the next one
                // opens.
                SQLiteDatabase projectDb = dbHelper.getWritableDatabase();
                try {
                    ContentValues values = new ContentValues();
                    values.put("numberproject", Long.valueOf(currentTimeMillis));
                    values.put("urlmp3", audioCopyPath);
                    // One tbnumberproject row ties the id to the path of the music copy.
                    projectDb.insert("tbnumberproject", null, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                projectDb.close();
                SQLiteDatabase imagesDb = dbHelper.getWritableDatabase();
                // One tbimages row per slide, in slide order, each with the same id.
                for (int i = 0; i < slides.size(); i++) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("numberproject", Long.valueOf(currentTimeMillis));
                        String path = slides.get(i).path;
                        values.put("path", path);
                        imagesDb.insert("tbimages", null, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                imagesDb.close();
                SQLiteDatabase effectsDb = dbHelper.getWritableDatabase();
                // For each effect, its child rows are written first and its tbproject row last.
                // The child tables link back to the effect through position = effectIndex.
                for (int effectIndex = 0; effectIndex < arrayEffect.size(); effectIndex++) {
                    // values collects the effect's own fields; it is inserted only after the
                    // effect's child rows below.
                    ContentValues values = new ContentValues();
                    values.put("numberproject", Long.valueOf(currentTimeMillis));
                    values.put("positon", Integer.valueOf(effectIndex));
                    values.put("typetheme", Integer.valueOf(arrayEffect.get(effectIndex).typeTheme));
                    values.put("textcontent", arrayEffect.get(effectIndex).text);
                    values.put("textFont", arrayEffect.get(effectIndex).fontPath);
                    values.put("textColor", Integer.valueOf(arrayEffect.get(effectIndex).color));
                    values.put("textColorShadow", Integer.valueOf(arrayEffect.get(effectIndex).shadowColor));
                    values.put("textSize", Integer.valueOf(arrayEffect.get(effectIndex).textSize));
                    values.put("textDx", Float.valueOf(arrayEffect.get(effectIndex).x));
                    values.put("textDy", Float.valueOf(arrayEffect.get(effectIndex).y));
                    values.put("dxShadow", Float.valueOf(arrayEffect.get(effectIndex).shadowDx));
                    values.put("dyShadow", Float.valueOf(arrayEffect.get(effectIndex).shadowDy));
                    values.put("radiusShadow", Float.valueOf(arrayEffect.get(effectIndex).shadowRadius));
                    values.put("startFrame", Integer.valueOf(arrayEffect.get(effectIndex).startFrame));
                    values.put("endFrame", Integer.valueOf(arrayEffect.get(effectIndex).endFrame));
                    // Each list on the effect becomes one row per entry in its own table: alpha
                    // colors, shadow alpha colors, text sizes and positions. An effect with 3 text
                    // sizes yields 3 tbarrTextSize rows, all with position set to effectIndex.
                    ArrayList<Integer> arrayColorAlpha = arrayEffect.get(effectIndex).colors;
                    for (int j = 0; j < arrayColorAlpha.size(); j++) {
                        try {
                            ContentValues values1 = new ContentValues();
                            values1.put("numberproject", Long.valueOf(currentTimeMillis));
                            values1.put("position", Integer.valueOf(effectIndex));
                            values1.put("arrColorAlpha", arrayColorAlpha.get(j));
                            effectsDb.insert("tbarrColorAlpha", null, values1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    ArrayList<Integer> arrayColorShadowAlpha = arrayEffect.get(effectIndex).shadowColors;
                    for (int j = 0; j < arrayColorShadowAlpha.size(); j++) {
                        try {
                            ContentValues values1 = new ContentValues();
                            values1.put("numberproject", Long.valueOf(currentTimeMillis));
                            values1.put("position", Integer.valueOf(effectIndex));
                            values1.put("arrColorShadowAlpha", arrayColorShadowAlpha.get(j));
                            effectsDb.insert("tbarrColorShadowAlpha", null, values1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    ArrayList<Integer> arrayTextSize = arrayEffect.get(effectIndex).textSizes;
                    for (int j = 0; j < arrayTextSize.size(); j++) {
                        try {
                            ContentValues values1 = new ContentValues();
                            values1.put("numberproject", Long.valueOf(currentTimeMillis));
                            values1.put("position", Integer.valueOf(effectIndex));
                            values1.put("arrTextSize", arrayTextSize.get(j));
                            effectsDb.insert("tbarrTextSize", null, values1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Positions are split into dx and dy columns from each PointF.
                    ArrayList<PointF> arrayDxDy = arrayEffect.get(effectIndex).positions;
                    for (int j = 0; j < arrayDxDy.size(); j++) {
                        try {
                            ContentValues values1 = new ContentValues();
                            values1.put("numberproject", Long.valueOf(currentTimeMillis));
                            values1.put("position", Integer.valueOf(effectIndex));
                            values1.put("dx", Float.valueOf(arrayDxDy.get(j).x));
                            values1.put("dy", Float.valueOf(arrayDxDy.get(j).y));
                            effectsDb.insert("tbarrDxDy", null, values1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The effect row goes in last, with positon holding effectIndex.
                    effectsDb.insert("tbproject", null, values);
                }

                effectsDb.close();
                // Preview ticks stop before rendering is handed over.
                mainHandler.removeCallbacks(this.playbackController);

                // These shared flags are set before the job is queued.
                CreateVideoService.isEncoding = false;
                MyApplicationVideoMaker.stopRendering = true;
                // The frames are made again for the video, and CreateVideoService follows them.
                MyApplicationVideoMaker.createVideoWhenDone = true;
                // Queued with job id 1, the same id applyFilters uses.
                JobIntentService.enqueueWork(this, ImageCreatorService.class, 1, new Intent(this, ImageCreatorService.class));
                pausePlayer();
                // CLEAR_TOP brings an existing MainProgressCreate to the top and closes the
                // activities above it.
                startActivity(new Intent(this, MainProgressCreate.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                return;
            }
            // Without music a toast shows and the screen closes with nothing saved.
            Toast.makeText(getApplication(), "toast_error_no_image_selected", Toast.LENGTH_SHORT).show();
            finish();
        } else if (view.getId() == R.id.video_clicker) {
            try {
                // The paused flag decides the toggle, so the video area acts as a single play or
                // pause button.
                if (this.playbackController.paused) {
                    this.playbackController.play();
                } else {
                    this.playbackController.pause();
                }
            } catch (Exception e) {
                Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Sizes both player cards to the preview aspect ratio within the screen width. It records
     * previewScale as preview pixels per player pixel.
     */
    public final void updatePreviewSize() {
        // playerWidth is screenWidth rounded down to a multiple of 10, so 1085 becomes 1080.
        int playerWidth = (ScreenDimens.screenWidth / 10) * 10;
        int previewWidth = MyApplicationVideoMaker.previewWidth;
        int previewHeight = MyApplicationVideoMaker.previewHeight;
        int playerHeight;
        // Landscape keeps the full width and scales the height. A 1280x720 preview on a 1080 width
        // gives height 720/1280*1080 = 607 and previewScale 1280/1080 ≈ 1.185.
        if (previewWidth > previewHeight) {
            float width = (float) playerWidth;
            MyApplicationVideoMaker.previewScale = ((float) MyApplicationVideoMaker.previewWidth) / width;
            playerHeight = (int) (((float) previewHeight) / previewWidth * width);
        } else {
            // Portrait or square gives the rounded width to the height and shrinks the width. A
            // 720x1280 preview gives a 607x1080 card and previewScale 1280/1080 ≈ 1.185.
            float width = (float) playerWidth;
            MyApplicationVideoMaker.previewScale = previewHeight / width;
            playerHeight = playerWidth;
            playerWidth = (int) (((float) previewWidth) / previewHeight * width);
        }

        // playerCard takes LinearLayout parameters and singleThemeCard RelativeLayout parameters,
        // matching the layouts that hold them, both with the same size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(playerWidth, playerHeight);
        params.gravity = Gravity.CENTER;
        this.playerCard.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(playerWidth, playerHeight);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.singleThemeCard.setLayoutParams(params2);
    }

    /**
     * Recreates the looping music player from audioSource.path and does nothing when no music is
     * chosen; failures are printed and can leave mediaPlayer null.
     */
    public final void prepareMusic() {
        AudioSource audioSource = MyApplicationVideoMaker.audioSource;
        if (audioSource != null) {
            try {
                // The player made before (a start, a re-apply or the end of playback) is let go.
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                }
                // MediaPlayer.create returns null when it cannot open the source, hence the null
                // check below.
                this.mediaPlayer = MediaPlayer.create(this, Uri.parse(audioSource.path));
                this.mediaPlayer.setLooping(true);
                MediaPlayer player = this.mediaPlayer;
                if (player != null) {
                    player.prepare();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pauses only a playing player and keeps its position, so start resumes from there.
     */
    public final void pausePlayer() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null && player.isPlaying()) {
            this.mediaPlayer.pause();
        }
    }

    /**
     * Drives preview playback as a self-reposting Runnable on mainHandler: each run draws one
     * frame and posts the next run 30 ms later until paused. play, pause and stop also start or
     * stop the music and fade the play/pause icon.
     */
    public final class PlaybackController implements Runnable {
        /**
         * Checked after each tick; once true, no further tick is posted. onClick reads it to
         * choose between play and pause.
         */
        public boolean paused;

        public PlaybackController() {
            new ArrayList();
            this.paused = false;
        }

        @Override
        public final void run() {
            try {
                advanceFrame();
                if (!this.paused) {
                    // Math.round(30.0f) is 30, so at best about 33 frames are drawn per second,
                    // whatever frameRate is.
                    mainHandler.postDelayed(playbackController, (long) Math.round(30.0f));
                }
            } catch (Exception e) {
                Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Each call posts a tick of its own, so calling it while ticks are already running makes
         * two chains run side by side.
         */
        public final void play() {
            try {
                this.paused = false;
                MediaPlayer mediaPlayer = PreviewActivity.this.mediaPlayer;
                if (!(mediaPlayer == null || mediaPlayer.isPlaying())) {
                    PreviewActivity.this.mediaPlayer.start();
                }
                mainHandler.postDelayed(playbackController, (long) Math.round(30.0f));
                // The icon fades from opaque to clear over 500 ms and fillAfter keeps it clear;
                // HideAnimationListener then makes it invisible.
                AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
                aa.setDuration(500);
                aa.setFillAfter(true);
                aa.setAnimationListener(new HideAnimationListener());
                playPauseView.startAnimation(aa);
            } catch (Exception e) {
                Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
            }
        }

        public final void pause() {
            try {
                // Setting paused ends the chain at its next run; a tick already posted still runs
                // once.
                this.paused = true;
                pausePlayer();
                // The icon fades back in over 500 ms and stays shown.
                AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
                aa.setDuration(500);
                aa.setFillAfter(true);
                playPauseView.startAnimation(aa);
                aa.setAnimationListener(new ShowAnimationListener());
            } catch (Exception e) {
                Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Pauses, rewinds to frame 0 and rebuilds the music player, because a stopped MediaPlayer
         * cannot start again until it is prepared.
         */
        public final void stop() {
            try {
                pause();
                PreviewActivity.this.currentPosition = 0;
                MediaPlayer mediaPlayer = PreviewActivity.this.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                PreviewActivity.this.prepareMusic();
                // setProgress(0) also calls onProgressChanged, which writes 0 into currentPosition
                // again.
                PreviewActivity.this.playSeekBar.setProgress(PreviewActivity.this.currentPosition);
            } catch (Exception e) {
                Toast.makeText(PreviewActivity.this.getApplication(), PreviewActivity.this.getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Makes the icon visible as the fade-in starts; the other callbacks do nothing.
         */
        public final class ShowAnimationListener implements Animation.AnimationListener {
            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
            }

            @Override
            public final void onAnimationStart(Animation animation) {
                playPauseView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Shows the icon while it fades out and hides it once the fade ends.
         */
        public final class HideAnimationListener implements Animation.AnimationListener {
            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationStart(Animation animation) {
                playPauseView.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                playPauseView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Called for user drags and for every setProgress made in code, and currentPosition always
     * takes the new progress. Only during a drag does it clamp the progress, draw a frame and seek
     * the music.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            this.currentPosition = progress;
            if (this.isSeeking) {
                // A drag past the rendered frames is pulled back: dragging to 200 with a secondary
                // progress of 120 sets 120, which calls this method again with 120.
                seekBar.setProgress(Math.min(progress, seekBar.getSecondaryProgress()));
                // advanceFrame draws the frame at the new position and moves one past it.
                advanceFrame();
                MediaPlayer player = this.mediaPlayer;
                if (player != null) {
                    try {
                        // Frames are converted to milliseconds and wrapped by the track length,
                        // matching the looping player. Position 450 with frameRate 30.0 is 15000
                        // ms, which on a 10000 ms track seeks to 5000 ms. A duration of 0 throws
                        // ArithmeticException, which the outer catch reports as a toast.
                        player.seekTo(((int) ((((float) this.currentPosition) / MyApplicationVideoMaker.frameRate) * 1000.0f)) % player.getDuration());
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Marks the start of a drag, so onProgressChanged and advanceFrame switch to drag
        // handling.
        this.isSeeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.isSeeking = false;
    }

    /**
     * Reprocesses every slide when the chosen video filter changed or previewSlides no longer matches the
     * slide count. It then restarts the preview from frame 0 and queues ImageCreatorService. It
     * touches views before starting the task, so call it on the main thread.
     */
    public final void applyFilters() {
        // Shown on the main thread before the task starts, and hidden in onPostExecute.
        this.loaderEffectView.setVisibility(View.VISIBLE);
        this.loaderEffectText.setText("");

        new AsyncTask() {
            @Override
            public final void onPreExecute() {
                super.onPreExecute();
            }

            // The label joins the apply-effect text, the 0-based slide index, a slash and the
            // slide count, so the first of five slides shows index 0 with count 5.
            @Override
            public final void onProgressUpdate(Object[] numArr) {
                Integer[] values = (Integer[]) numArr;
                TextView textView = PreviewActivity.this.loaderEffectText;
                String label = PreviewActivity.this.getString(R.string.apply_effect);
                String index = String.valueOf(values[0]);
                textView.setText(label + index + "/" + MyApplicationVideoMaker.slides.size());
            }

            @Override
            public final Object doInBackground(Object[] objArr) {
                // "Empty" in pendingFilterConfig means no filter was handed over in onCreate. In that
                // case nothing is reprocessed and only the restart in onPostExecute runs.
                if (!PreviewActivity.this.pendingFilterConfig.equalsIgnoreCase("Empty")) {
                    // A new filter config is adopted and every slide is reprocessed with it. The
                    // return skips the count check below, which would repeat the same pass.
                    if (!MyApplicationVideoMaker.filterConfig.equalsIgnoreCase(PreviewActivity.this.pendingFilterConfig)) {
                        MyApplicationVideoMaker.filterConfig = PreviewActivity.this.pendingFilterConfig;
                        // previewSlides is emptied before the pass over all slides with the new
                        // config.
                        MyApplicationVideoMaker.previewSlides.clear();
                        for (int i = 0; i < MyApplicationVideoMaker.slides.size(); i++) {
                            publishProgress(new Integer[]{Integer.valueOf(i)});
                            ImageItem slideItem = MyApplicationVideoMaker.slides.get(i);
                            FilterHelper.apply(slideItem, MyApplicationVideoMaker.filterConfig);
                        }
                        return null;
                    }
                    // With the same filter, a changed slide count still forces a full pass.
                    if (MyApplicationVideoMaker.previewSlides.size() != MyApplicationVideoMaker.slides.size()) {
                        MyApplicationVideoMaker.previewSlides.clear();
                        for (int i = 0; i < MyApplicationVideoMaker.slides.size(); i++) {
                            publishProgress(new Integer[]{Integer.valueOf(i)});
                            ImageItem slideItem = MyApplicationVideoMaker.slides.get(i);
                            FilterHelper.apply(slideItem, MyApplicationVideoMaker.filterConfig);
                        }
                    }
                }
                return null;
            }

            // Runs on the main thread after the pass: it hides the loader, resizes the preview,
            // empties the frame list and restarts playback from frame 0.
            @Override
            public final void onPostExecute(Object obj) {
                super.onPostExecute((Void) obj);
                PreviewActivity.this.loaderEffectView.setVisibility(View.GONE);
                PreviewActivity.this.updatePreviewSize();
                PreviewActivity.this.currentPosition = 0;
                PreviewActivity.this.videoMaker.imagePaths.clear();
                try {
                    PreviewActivity.this.playSeekBar.setMax((int) MyApplicationVideoMaker.getTotalDuration());
                    MyApplicationVideoMaker.stopRendering = true;
                    PreviewActivity.this.videoMaker.imagePaths.clear();
                    // Pending ticks are removed before stop, so none runs against the emptied
                    // frame list.
                    PreviewActivity.this.mainHandler.removeCallbacks(playbackController);
                    PreviewActivity.this.playbackController.stop();
                    // The memory cache is cleared here on the main thread, and the disk cache on
                    // GlideClearThread.
                    Glide.get(PreviewActivity.this).clearMemory();
                    PreviewActivity.this.new GlideClearThread().start();
                    StoragePaths.clearCache();
                    // A fresh Glide manager replaces the one used before the caches were cleared.
                    PreviewActivity.this.requestManager = Glide.with(PreviewActivity.this);
                    // The frame loader stays up until the first tick of the new playback hides it.
                    PreviewActivity.this.loaderView.setVisibility(View.VISIBLE);
                    PreviewActivity.this.startPlayback();
                } catch (Exception e) {
                    Toast.makeText(PreviewActivity.this.getApplication(), PreviewActivity.this.getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
                }

                // The flags are reset for a preview render: createVideoWhenDone stays false,
                // whereas the finish button path sets it true.
                MyApplicationVideoMaker.stopRendering = true;
                MyApplicationVideoMaker.isCancelled = false;
                MyApplicationVideoMaker.createVideoWhenDone = false;
                ImageCreatorService.finished = false;
                Intent intent = new Intent(PreviewActivity.this.self, ImageCreatorService.class);
                // Queued with job id 1, the same id the finish button uses.
                JobIntentService.enqueueWork(PreviewActivity.this.self, ImageCreatorService.class, 1, intent);
            }
        }.execute(new Void[0]);
    }

    /**
     * Request codes 101, 102 and 105 only reapply; 104, used by openLabelEditor, opens the labels
     * panel first. The result code is not checked, so a cancelled screen also triggers
     * applyFilters, and any other code is ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            applyFilters();
        } else if (requestCode == 102) {
            applyFilters();
        } else if (requestCode != 104) {
            if (requestCode == 105) {
                applyFilters();
            }
        } else {
            showControlPanel(10);
            applyFilters();
        }
    }

    /**
     * Walks videoMaker.videoPaths one entry per 30 ms on slideshowHandler, loading each into a
     * SlideshowFrameTarget, and stops at the last index computed from selectedSlides. It locks the
     * activity, the same monitor advanceFrame uses.
     */
    public final class SlideshowRunnable implements Runnable {
        /**
         * Once true, run posts nothing more; onDestroy sets it as well.
         */
        public boolean stopped = false;

        @Override
        public final void run() {
            synchronized (PreviewActivity.this) {
                try {
                    // The last index is (slides - 1) × frameRate, so 5 selected slides with
                    // frameRate 30.0 give 120.
                    int maxIndex = (int) (((float) (PreviewActivity.this.videoMaker.selectedSlides.size() - 1)) * MyApplicationVideoMaker.frameRate);
                    // At the end slideIndex is clamped, pending posts are removed and stopped ends
                    // the loop.
                    if (PreviewActivity.this.slideIndex >= maxIndex) {
                        PreviewActivity.this.slideIndex = maxIndex;
                        this.stopped = true;
                        slideshowHandler.removeCallbacks(this);
                    } else {
                        RequestBuilder frameRequest = PreviewActivity.this.requestManager.load(PreviewActivity.this.videoMaker.videoPaths.get(PreviewActivity.this.slideIndex))
                                .signature(new ObjectKey(System.currentTimeMillis())).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE));
                        frameRequest.into(new SlideshowFrameTarget(PreviewActivity.this));
                        // slideIndex moves on right after each request is issued.
                        PreviewActivity.this.slideIndex++;
                    }
                } catch (Exception e) {
                    // A failure only replaces requestManager and the loop keeps running.
                    PreviewActivity.this.requestManager = Glide.with(PreviewActivity.this);
                }
            }
            // Reposting happens after the lock is released.
            if (!this.stopped) {
                PreviewActivity.this.slideshowHandler.postDelayed(PreviewActivity.this.slideshowRunnable, (long) Math.round(30.0f));
            }
        }

    }

    /**
     * Each press first closes whichever of the volume, fade, single-theme, loader and labels views
     * are open, possibly several at once, and returns. Only when none of them is open does it show
     * the discard dialog.
     */
    @Override
    public final void onBackPressed() {
        try {
            if (volumeControlView.getVisibility() == View.VISIBLE || fadeControlView.getVisibility() == View.VISIBLE || singleThemeLayout.getVisibility() == View.VISIBLE || loaderView.getVisibility() == View.VISIBLE || listLabelsLayout.getVisibility() == View.VISIBLE) {
                if (volumeControlView.getVisibility() == View.VISIBLE) {
                    volumeControlView.setVisibility(View.GONE);
                }
                if (fadeControlView.getVisibility() == View.VISIBLE) {
                    fadeControlView.setVisibility(View.GONE);
                }
                if (singleThemeLayout.getVisibility() == View.VISIBLE) {
                    singleThemeLayout.setVisibility(View.GONE);
                }
                if (loaderView.getVisibility() == View.VISIBLE) {
                    loaderView.setVisibility(View.GONE);
                }
                if (listLabelsLayout.getVisibility() == View.VISIBLE) {
                    listLabelsLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            showDiscardDialog();
        } catch (Exception e) {
            Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops both frame loops so no tick runs against the destroyed activity, and releases the
     * music player.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Handler handler = mainHandler;
        if (handler != null) {
            PlaybackController controller = this.playbackController;
            if (controller != null) {
                handler.removeCallbacks(controller);
                // stop calls prepareMusic, which builds a new player; the lines below pause and
                // release that new one.
                this.playbackController.stop();
            }
        }
        // Read after stop, so player is the instance prepareMusic just created, or the old one
        // when no music is set.
        MediaPlayer player = this.mediaPlayer;
        if (player != null && player.isPlaying()) {
            this.mediaPlayer.pause();
        }
        if (player != null) {
            player.release();
            this.mediaPlayer = null;
        }
        if (this.slideshowHandler != null) {
            SlideshowRunnable runnable = this.slideshowRunnable;
            if (runnable != null) {
                // Setting stopped as well as removing callbacks keeps a run that is already
                // executing from posting again.
                runnable.stopped = true;
                this.slideshowHandler.removeCallbacks(this.slideshowRunnable);
            }
        }
    }

    /**
     * Order matters here: the global filter is taken over before initViews and applyFilters run,
     * and setContentView comes before initViews because initViews looks up the views.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        // Window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        // All shared slide and project state lives on the app instance and on static fields of its
        // class.
        this.videoMaker = MyApplicationVideoMaker.instance;
        // Frame paths from any earlier preview are dropped, so the preview starts from an empty
        // frame list.
        this.videoMaker.imagePaths.clear();
        // stopRendering is lowered here, and applyFilters raises it again.
        MyApplicationVideoMaker.stopRendering = false;
        // The chosen filter moves into pendingFilterConfig and the global is set to "Empty". The
        // first applyFilters then sees a difference and processes every slide with that filter.
        if (!MyApplicationVideoMaker.filterConfig.equalsIgnoreCase("")) {
            this.pendingFilterConfig = MyApplicationVideoMaker.filterConfig;
            MyApplicationVideoMaker.filterConfig = "Empty";
        }
        setContentView(R.layout.slideshow_creator_activity_preview_videomaker);
        // Keeps the display lit during the preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initViews needs the layout set just above.
        initViews();
        // Hands the activity to the shared AdManager instance.
        AdManager.getInstance().attach(this);
        // The first applyFilters runs the initial filter pass and queues the first rendering job.
        applyFilters();

    }

    /**
     * Measures the screen once, only when initViews has already bound loaderView and no height is
     * stored yet. A 1920-pixel display with a 72-pixel status bar stores 1848, which gives a
     * 115-pixel toolbar when initViews runs again.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (this.loaderView != null && ScreenDimens.screenHeight == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            ScreenDimens.screenWidth = dm.widthPixels;
            int height = dm.heightPixels;
            // status_bar_height is looked up by name in the android package; when it is absent,
            // the full height is kept.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height -= getResources().getDimensionPixelSize(resourceId);
            }
            ScreenDimens.screenHeight = height;
            // The frame list is emptied and rendering re-enabled before initViews runs again.
            this.videoMaker.imagePaths.clear();
            MyApplicationVideoMaker.stopRendering = false;
            initViews();
            AdManager.getInstance().attach(this);
        }
    }

    /**
     * Pauses ticks and music; onResume does not restart them, so playback resumes only when the
     * video area is tapped.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.playbackController.pause();
        pausePlayer();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Builds a cancelable dialog with a transparent window background; the keep and discard
     * buttons each get a listener, and the discard listener receives this activity and the dialog.
     */
    public final void showDiscardDialog() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_discard_videomaker);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.findViewById(R.id.tv_keep).setOnClickListener(new ZoomOutClickListener(dialog, 3));
            dialog.findViewById(R.id.tv_discard).setOnClickListener(new DiscardClickListener(0, this, dialog));
            dialog.show();
        } catch (Exception e) {
            Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Index into videoMaker.videoPaths for SlideshowRunnable.
     */
    public int slideIndex = 0;
    /**
     * Both handlers use the main looper, so ticks run on the UI thread, where the views they touch
     * live.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Handler slideshowHandler = new Handler(Looper.getMainLooper());
    /**
     * Field initializers run when the activity object is created, before onCreate, so the
     * controller and runnable exist from the start.
     */
    public PreviewActivity.PlaybackController playbackController = new PreviewActivity.PlaybackController();
    public PreviewActivity.SlideshowRunnable slideshowRunnable = new PreviewActivity.SlideshowRunnable();
    /**
     * Lets the CGE library load images by name from the app assets, returning null for a missing
     * asset. loadImageOK recycles the bitmap once the library reports it loaded.
     */
    public CGENativeLibrary.LoadImageCallback imageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public final Bitmap loadImage(String name, Object arg) {
            try {
                return BitmapFactory.decodeStream(PreviewActivity.this.getAssets().open(name));
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public final void loadImageOK(Bitmap bitmap, Object arg) {
            bitmap.recycle();
        }
    };
    /**
     * Music volume from 0 to 100; it starts at 100 and the volume bar below keeps it current.
     */
    public int volumeLevel = 100;

    /**
     * Wires the music panel: the change music, volume and fade buttons, the two fade switches, the
     * overlay close handlers and the volume bar.
     */
    public final void setupMusicControls() {
        // Listener classes shared with the ratio buttons take mode 0 here and mode 1 in
        // setupBorderButtons.
        findViewById(R.id.btn_changeMusic).setOnClickListener(new MusicOrRatio32ClickListener(this, 0));
        findViewById(R.id.btn_Volume_music).setOnClickListener(new VolumeOrRatio54ClickListener(this, 0));
        findViewById(R.id.btnCloseVolumeSoundControl).setOnClickListener(new CloseVolumeOrRatio34ClickListener(this, 0));
        findViewById(R.id.btnCloseFadeSoundControl).setOnClickListener(new CloseFadeOrRatio43ClickListener(this, 0));
        fadeInSwitch = findViewById(R.id.switchFadeIn);
        fadeInSwitch.setOnClickListener(new FadeInOrRatio169ClickListener(this, 0));
        fadeOutSwitch = findViewById(R.id.switchFadeOut);
        fadeOutSwitch.setOnClickListener(new FadeOutOrRatio916ClickListener(this, 0));
        fadeControlView.setOnClickListener(new FadeControlClickListener(this, 5));
        volumeControlView.setOnClickListener(new CloseClickListener(this, 4));
        findViewById(R.id.btn_fade_music).setOnClickListener(new SingleThemeOrFadeClickListener(this, 1));
        TextView tv_seekbarVolume = findViewById(R.id.tvSeekbarVolume);
        TextView tv_valueShow = findViewById(R.id.tvValueShow);
        SeekBar volumeSeekBar = findViewById(R.id.seekbarValue);
        volumeSeekBar.setMax(100);
        volumeSeekBar.setProgress(this.volumeLevel);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to 100 maps to a gain of 0.0 to 1.0, so 65 gives 0.65. The gain is
                // stored in Constant.volumeMusicBackground and applied to both channels of the
                // current player.
                Constant.volumeMusicBackground = ((float) progress) / 100.0f;
                PreviewActivity.this.volumeLevel = progress;
                tv_valueShow.setText("" + PreviewActivity.this.volumeLevel);
                tv_seekbarVolume.setText("" + PreviewActivity.this.volumeLevel);
                MediaPlayer player = PreviewActivity.this.mediaPlayer;
                if (player != null) {
                    player.setVolume(Constant.volumeMusicBackground, Constant.volumeMusicBackground);
                }
            }
        });
    }

    /**
     * Binds the nine border views, shows only the first and attaches a listener to each
     * aspect-ratio button.
     */
    public final void setupBorderButtons() {
        this.border1 = findViewById(R.id.border_1);
        this.border45 = findViewById(R.id.border_45);
        this.border54 = findViewById(R.id.border_54);
        this.border23 = findViewById(R.id.border_23);
        this.border32 = findViewById(R.id.border_32);
        this.border2 = findViewById(R.id.border_2);
        this.border3 = findViewById(R.id.border_3);
        this.border4 = findViewById(R.id.border_4);
        this.border5 = findViewById(R.id.border_5);
        // Position 0 is border1 in the order showFrameBorder uses.
        showFrameBorder(0);
        findViewById(R.id.btn_square).setOnClickListener(new ZoomInClickListener(this, 2));
        findViewById(R.id.btn_45).setOnClickListener(new ZoomOutClickListener(this, 4));
        findViewById(R.id.btn23).setOnClickListener(new Ratio23ClickListener(this, 3));
        findViewById(R.id.btn32).setOnClickListener(new MusicOrRatio32ClickListener(this, 1));
        findViewById(R.id.btn54).setOnClickListener(new VolumeOrRatio54ClickListener(this, 1));
        findViewById(R.id.btn34).setOnClickListener(new CloseVolumeOrRatio34ClickListener(this, 1));
        findViewById(R.id.btn43).setOnClickListener(new CloseFadeOrRatio43ClickListener(this, 1));
        findViewById(R.id.btn169).setOnClickListener(new FadeInOrRatio169ClickListener(this, 1));
        findViewById(R.id.btn916).setOnClickListener(new FadeOutOrRatio916ClickListener(this, 1));
    }

    public final void showFrameBorder(int pos) {
        // Array order sets the positions: 0 to 4 are border1 to border5, then 5 is border45, 6
        // border23, 7 border32 and 8 border54. Passing 5 shows only border45, and a value outside
        // 0 to 8 hides all nine.
        FrameLayout[] borders = {this.border1, this.border2, this.border3, this.border4, this.border5, this.border45, this.border23, this.border32, this.border54};
        for (int i = 0; i < 9; i++) {
            if (i == pos) {
                borders[i].setVisibility(View.VISIBLE);
            } else {
                borders[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows themes of the given type in the main theme list and replaces themeAdapter; the third
     * adapter argument is true here and false for the single-theme list.
     */
    public final void setupThemeList2D(ObjectThemeForVideo.TypeTheme theme) {
        this.themeAdapter = new ThemeAdapter(this, theme, true);
        GridLayoutManager manager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        this.themes2DList.setLayoutManager(manager);
        this.themes2DList.setItemAnimator(new DefaultItemAnimator());
        this.themes2DList.setAdapter(this.themeAdapter);
    }

    /**
     * Builds the single-theme list and also assigns themeAdapter, so whichever of the two setup
     * methods ran last owns that field.
     */
    public final void setupSingleThemeList(ObjectThemeForVideo.TypeTheme theme) {
        RecyclerView singleThemeList = findViewById(R.id.rvSelectSingleThemes);
        this.themeAdapter = new ThemeAdapter(this, theme, false);
        singleThemeList.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        singleThemeList.setItemAnimator(new DefaultItemAnimator());
        singleThemeList.setAdapter(this.themeAdapter);
    }

    /**
     * With stickers present, rescaleStickers is raised so loadOverlayImages rescales them to the new size
     * first. It calls applyFilters when finished.
     */
    public final void setPreviewSize(int width, int height) {
        // The new size is stored before any rescale, so scaled stickers use it.
        MyApplicationVideoMaker.previewHeight = height;
        MyApplicationVideoMaker.previewWidth = width;
        if (this.videoMaker.stickers.size() > 0) {
            MyApplicationVideoMaker.rescaleStickers = true;
            loadOverlayImages(this.videoMaker.stickers);
            return;
        }
        applyFilters();
    }

    /**
     * Does its work only while rescaleStickers is set, and otherwise just hides the loader. Entries with
     * an empty path or a missing file keep their previous bitmap.
     */
    public final void loadOverlayImages(ArrayList<OverlayItem> itemArrayList) {
        try {
            this.loaderEffectView.setVisibility(View.VISIBLE);
            itemArrayList.size();
            if (MyApplicationVideoMaker.rescaleStickers) {
                if (itemArrayList.size() > 0) {
                    new AsyncTask() {
                        @Override
                        public final void onPreExecute() {
                            super.onPreExecute();
                        }

                        @Override
                        public final void onProgressUpdate(Object[] numArr) {
                            Integer[] values = (Integer[]) numArr;
                            // The label joins the apply-effect text, the 0-based sticker index and
                            // the sticker count.
                            loaderEffectText.setText(getString(R.string.apply_effect) + values[0] + "/" + itemArrayList.size());
                        }

                        @Override
                        public final Object doInBackground(Object[] objArr) {
                            for (int i = 0; i < itemArrayList.size(); i++) {
                                if (!itemArrayList.get(i).imagePath.equalsIgnoreCase("")) {
                                    publishProgress(new Integer[]{Integer.valueOf(i)});
                                    File imgFile = new File(itemArrayList.get(i).imagePath);
                                    if (imgFile.exists()) {
                                        // Each sticker is reloaded from its file and scaled to
                                        // previewWidth by previewHeight, the size setPreviewSize
                                        // just stored.
                                        Bitmap scaled = BitmapUtils.scaleBitmap(BitmapUtils.loadBitmap(imgFile.getAbsolutePath()), MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight);
                                        itemArrayList.get(i).bitmap = scaled;
                                    }
                                }
                            }
                            return null;
                        }

                        @Override
                        public final void onPostExecute(Object obj) {
                            super.onPostExecute((Void) obj);
                            // rescaleStickers is cleared before applyFilters, so a later call does not
                            // rescale again.
                            MyApplicationVideoMaker.rescaleStickers = false;
                            loaderEffectView.setVisibility(View.GONE);
                            applyFilters();
                        }
                    }.execute(new Void[0]);
                } else {
                    // An empty list still clears the flag and reapplies, the same ending the task
                    // has.
                    MyApplicationVideoMaker.rescaleStickers = false;
                    this.loaderEffectView.setVisibility(View.GONE);
                    applyFilters();
                }
            } else {
                // Without rescaleStickers nothing is reapplied and only the loader is hidden.
                this.loaderEffectView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            this.loaderEffectView.setVisibility(View.GONE);
            Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows one bottom panel and hides the others among eleven views: 1 themes (rebuilding the 2D
     * list), 2 none, 3 duration, 4 frames, 5 video size, 6 filter control, 7 effects, 8 music, 9
     * image list, 10 labels, 11 video filter, 12 text on video; any other value shows themes
     * without rebuilding. The volume, fade and single-theme overlays are left as they are.
     */
    public final void showControlPanel(int index) {
        if (index == 1) {
            setupThemeList2D(ObjectThemeForVideo.TypeTheme.THEME_2D);
            this.themeControlView.setVisibility(View.VISIBLE);
            this.textOnVideoLayout.setVisibility(View.GONE);
            this.filterVideoLayout.setVisibility(View.GONE);
            this.frameControlView.setVisibility(View.GONE);
            this.filterControlView.setVisibility(View.GONE);
            this.listLabelsLayout.setVisibility(View.GONE);
            this.durationView.setVisibility(View.GONE);
            this.videoSizeView.setVisibility(View.GONE);
            this.musicControlView.setVisibility(View.GONE);
            this.effectControlView.setVisibility(View.GONE);
            this.listImageControlView.setVisibility(View.GONE);
        } else if (index == 2) {
            this.themeControlView.setVisibility(View.GONE);
            this.textOnVideoLayout.setVisibility(View.GONE);
            this.filterVideoLayout.setVisibility(View.GONE);
            this.frameControlView.setVisibility(View.GONE);
            this.filterControlView.setVisibility(View.GONE);
            this.listLabelsLayout.setVisibility(View.GONE);
            this.durationView.setVisibility(View.GONE);
            this.videoSizeView.setVisibility(View.GONE);
            this.musicControlView.setVisibility(View.GONE);
            this.effectControlView.setVisibility(View.GONE);
            this.listImageControlView.setVisibility(View.GONE);
        } else if (index == 3) {
            // The duration label is refreshed before the panel shows.
            updateDurationView();
            this.textOnVideoLayout.setVisibility(View.GONE);
            this.filterVideoLayout.setVisibility(View.GONE);
            this.themeControlView.setVisibility(View.GONE);
            this.frameControlView.setVisibility(View.GONE);
            this.filterControlView.setVisibility(View.GONE);
            this.listLabelsLayout.setVisibility(View.GONE);
            this.durationView.setVisibility(View.VISIBLE);
            this.videoSizeView.setVisibility(View.GONE);
            this.musicControlView.setVisibility(View.GONE);
            this.effectControlView.setVisibility(View.GONE);
            this.listImageControlView.setVisibility(View.GONE);
        } else if (index == 4) {
            this.textOnVideoLayout.setVisibility(View.GONE);
            this.filterVideoLayout.setVisibility(View.GONE);
            this.themeControlView.setVisibility(View.GONE);
            this.frameControlView.setVisibility(View.VISIBLE);
            this.durationView.setVisibility(View.GONE);
            this.videoSizeView.setVisibility(View.GONE);
            this.musicControlView.setVisibility(View.GONE);
            this.filterControlView.setVisibility(View.GONE);
            this.listLabelsLayout.setVisibility(View.GONE);
            this.effectControlView.setVisibility(View.GONE);
            this.listImageControlView.setVisibility(View.GONE);
        } else if (index == 5) {
            this.textOnVideoLayout.setVisibility(View.GONE);
            this.filterVideoLayout.setVisibility(View.GONE);
            this.themeControlView.setVisibility(View.GONE);
            this.frameControlView.setVisibility(View.GONE);
            this.durationView.setVisibility(View.GONE);
            this.videoSizeView.setVisibility(View.VISIBLE);
            this.musicControlView.setVisibility(View.GONE);
            this.filterControlView.setVisibility(View.GONE);
            this.listLabelsLayout.setVisibility(View.GONE);
            this.effectControlView.setVisibility(View.GONE);
            this.listImageControlView.setVisibility(View.GONE);
        } else if (index == 6) {
            this.textOnVideoLayout.setVisibility(View.GONE);
            this.filterVideoLayout.setVisibility(View.GONE);
            this.themeControlView.setVisibility(View.GONE);
            this.frameControlView.setVisibility(View.GONE);
            this.durationView.setVisibility(View.GONE);
            this.videoSizeView.setVisibility(View.GONE);
            this.musicControlView.setVisibility(View.GONE);
            this.listLabelsLayout.setVisibility(View.GONE);
            this.filterControlView.setVisibility(View.VISIBLE);
            this.effectControlView.setVisibility(View.GONE);
            this.listImageControlView.setVisibility(View.GONE);
        } else if (index == 7) {
            this.textOnVideoLayout.setVisibility(View.GONE);
            this.filterVideoLayout.setVisibility(View.GONE);
            this.themeControlView.setVisibility(View.GONE);
            this.frameControlView.setVisibility(View.GONE);
            this.durationView.setVisibility(View.GONE);
            this.videoSizeView.setVisibility(View.GONE);
            this.musicControlView.setVisibility(View.GONE);
            this.listLabelsLayout.setVisibility(View.GONE);
            this.filterControlView.setVisibility(View.GONE);
            this.effectControlView.setVisibility(View.VISIBLE);
            this.listImageControlView.setVisibility(View.GONE);
        } else if (index == 8) {
            this.textOnVideoLayout.setVisibility(View.GONE);
            this.filterVideoLayout.setVisibility(View.GONE);
            this.themeControlView.setVisibility(View.GONE);
            this.frameControlView.setVisibility(View.GONE);
            this.listLabelsLayout.setVisibility(View.GONE);
            this.durationView.setVisibility(View.GONE);
            this.videoSizeView.setVisibility(View.GONE);
            this.musicControlView.setVisibility(View.VISIBLE);
            this.filterControlView.setVisibility(View.GONE);
            this.effectControlView.setVisibility(View.GONE);
            this.listImageControlView.setVisibility(View.GONE);
        } else if (index == 9) {
            // The image list gets a new adapter each time panel 9 opens.
            this.listImageAdapter = new ListImageAdapter(this);
            GridLayoutManager manager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
            this.listImagesList.setLayoutManager(manager);
            this.listImagesList.setItemAnimator(new DefaultItemAnimator());
            this.listImagesList.setAdapter(this.listImageAdapter);
            this.themeControlView.setVisibility(View.GONE);
            this.textOnVideoLayout.setVisibility(View.GONE);
            this.filterVideoLayout.setVisibility(View.GONE);
            this.frameControlView.setVisibility(View.GONE);
            this.listLabelsLayout.setVisibility(View.GONE);
            this.listImageControlView.setVisibility(View.VISIBLE);
            this.durationView.setVisibility(View.GONE);
            this.videoSizeView.setVisibility(View.GONE);
            this.musicControlView.setVisibility(View.GONE);
            this.filterControlView.setVisibility(View.GONE);
            this.effectControlView.setVisibility(View.GONE);
        } else if (index == 10) {
            // The labels list gets a new adapter each time panel 10 opens.
            this.labelsAdapter = new LabelsAdapter(this);
            // A vertical orientation gives a single column.
            GridLayoutManager manager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
            this.labelsList.setLayoutManager(manager);
            this.labelsList.setItemAnimator(new DefaultItemAnimator());
            this.labelsList.setAdapter(this.labelsAdapter);
            this.themeControlView.setVisibility(View.GONE);
            this.filterVideoLayout.setVisibility(View.GONE);
            this.textOnVideoLayout.setVisibility(View.GONE);
            this.frameControlView.setVisibility(View.GONE);
            this.listLabelsLayout.setVisibility(View.VISIBLE);
            this.listImageControlView.setVisibility(View.GONE);
            this.durationView.setVisibility(View.GONE);
            this.videoSizeView.setVisibility(View.GONE);
            this.musicControlView.setVisibility(View.GONE);
            this.filterControlView.setVisibility(View.GONE);
            this.effectControlView.setVisibility(View.GONE);
        } else if (index != 11) {
            if (index != 12) {
                this.themeControlView.setVisibility(View.VISIBLE);
                this.textOnVideoLayout.setVisibility(View.GONE);
                this.filterVideoLayout.setVisibility(View.GONE);
                this.frameControlView.setVisibility(View.GONE);
                this.listLabelsLayout.setVisibility(View.GONE);
                this.durationView.setVisibility(View.GONE);
                this.videoSizeView.setVisibility(View.GONE);
                this.musicControlView.setVisibility(View.GONE);
                this.filterControlView.setVisibility(View.GONE);
                this.listImageControlView.setVisibility(View.GONE);
                this.effectControlView.setVisibility(View.GONE);
                return;
            }
            // The text adapter receives the total length in frames, and loadData is called after
            // the adapter is attached.
            int totalTime = (int) MyApplicationVideoMaker.getTotalDuration();
            this.textOverlayAdapter = new TextOnVideoAdapter(this, totalTime);
            GridLayoutManager manager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
            this.textOnVideoList.setLayoutManager(manager);
            this.textOnVideoList.setItemAnimator(new DefaultItemAnimator());
            this.textOnVideoList.setAdapter(this.textOverlayAdapter);
            this.textOverlayAdapter.loadData();
            this.themeControlView.setVisibility(View.GONE);
            this.textOnVideoLayout.setVisibility(View.VISIBLE);
            this.filterVideoLayout.setVisibility(View.GONE);
            this.frameControlView.setVisibility(View.GONE);
            this.listLabelsLayout.setVisibility(View.GONE);
            this.listImageControlView.setVisibility(View.GONE);
            this.durationView.setVisibility(View.GONE);
            this.videoSizeView.setVisibility(View.GONE);
            this.musicControlView.setVisibility(View.GONE);
            this.filterControlView.setVisibility(View.GONE);
            this.effectControlView.setVisibility(View.GONE);
        } else {
            this.themeControlView.setVisibility(View.GONE);
            this.filterVideoLayout.setVisibility(View.VISIBLE);
            this.textOnVideoLayout.setVisibility(View.GONE);
            this.frameControlView.setVisibility(View.GONE);
            this.listLabelsLayout.setVisibility(View.GONE);
            this.listImageControlView.setVisibility(View.GONE);
            this.durationView.setVisibility(View.GONE);
            this.videoSizeView.setVisibility(View.GONE);
            this.musicControlView.setVisibility(View.GONE);
            this.filterControlView.setVisibility(View.GONE);
            this.effectControlView.setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads slideSeconds and re-binds the button on every call, so opening panel 3 refreshes the
     * label.
     */
    public final void updateDurationView() {
        TextView tvDurationShow = findViewById(R.id.tvDurationShow);
        tvDurationShow.setText(this.videoMaker.slideSeconds + "s");
        findViewById(R.id.btnChangeDuration).setOnClickListener(new DurationClickListener(0, this, tvDurationShow));
    }

    /**
     * Remembers which item to edit, stops rendering and pauses playback and music, then launches
     * the label screen with request code 104, whose result opens panel 10 and reapplies.
     */
    public final void openLabelEditor(int index) {
        MyApplicationVideoMaker.selectedIndex = index;
        this.loaderView.setVisibility(View.GONE);
        MyApplicationVideoMaker.stopRendering = true;
        this.playbackController.pause();
        pausePlayer();
        ActivityLauncher launcher = new ActivityLauncher(this.self);
        launcher.requestCode = 104;
        launcher.tag = "label";
        launcher.prepare();
        launcher.launch();

    }

}
