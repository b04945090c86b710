/*
 * Shows the slides held in app.slides as a horizontal strip with a large preview, lets the user
 * crop the selected slide and set a per-slide time, and then turns the slides into a video.
 * onCreate reads the "class" extra into two mode flags, sizes the preview and wraps PhotoAdapter
 * in an AdapterDecorator. The movie button then leads to saveTemplateAndRender in template mode,
 * or to renderSlideshow otherwise. renderSlideshow either opens PreviewActivity with a copied
 * soundtrack, or fills MyApplicationVideoMaker.mediaItems and a merger.json project and then shows
 * an interstitial or starts a TrinityCore export. Selection lives in index and in the slides'
 * isSelected flags, while previewWidth, previewHeight, mediaItems and currentMediaItem are static
 * fields on MyApplicationVideoMaker.
 */
package com.prinoRix.selectdataVideoMaker.activityVideoMaker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.trinity.core.TrinityCore;
import com.trinity.editor.MediaClip;
import com.trinity.editor.TimeRange;
import com.trinity.editor.VideoExportInfo;
import com.trinity.util.LoggerCore;
import com.warkiz.widget.IndicatorSeekBar;

import eb.AdapterDecorator;
import screen.ScreenDimens;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import mb.FinishClickListener;
import mb.PhotoSelectListener;
import mb.SeekTimeListener;
import mb.SlideshowAdCallback;
import mb.TemplateAdCallback;
import mb.VideoExportCallback;
import mb.ZoomOutClickListener;

import nb.PhotoAdapter;

import window.WindowHelper;

import of.BitmapUtils;
import of.ImageItem;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;
import ixtedex.videomaker.slideshowver2.MediaSelectActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.ProjectJson;
import ixtedex.videomaker.slideshowver2.StickerEffectApplier;
import ixtedex.videomaker.slideshowver2.entityVideoMaker.MediaItem;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;

import ads.AdHolder;
import ads.AdManager;

import audio.AudioSource;

import storage.StoragePaths;
import utils.ToastUtil;

/**
 * Preview screen for the slides in app.slides. The "class" extra picks the mode: "v1",
 * "template" (which also needs "mPathJson"), or any other value for the merged-project path. index
 * is the selected slide.
 */
public class EditSelectedPhotoActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int INITIAL_INDEX = 0;
    /**
     * Self reference, so the anonymous AsyncTask classes and the adapter can reach the activity as
     * a Context; Toasts and Glide loads use it.
     */
    public EditSelectedPhotoActivity context = this;
    public FloatingActionButton photoPickerButton;
    public FloatingActionButton editPhotoButton;
    public ImageView imagePreview;

    public PhotoAdapter adapter;
    /**
     * Position in app.slides of the slide shown in the preview. The crop button and
     * onActivityResult act on this slide and compare it with the list size first, and onStart
     * re-marks isSelected and reloads the preview from it.
     */
    public int index = 0;
    public IndicatorSeekBar indicatorSeekBar;
    public RelativeLayout loadingView;
    public TextView tvLoadingText;
    public MyApplicationVideoMaker app;

    /**
     * Every branch of the launchClass check in onCreate sets both flags, so these defaults are
     * replaced before any click is handled, and at most one of them is true after that.
     */
    public boolean isTemplateMode = false;
    public boolean isV1Mode = true;
    public String launchClass;
    /**
     * Project JSON path of the template, read from the "mPathJson" extra only in template mode and
     * null otherwise; saveTemplateAndRender reads and rewrites this file, and its parent folder is
     * what the delete dialog removes.
     */
    public String mPathJson=null;
    /**
     * Set by setupTimeLimit to whether every slide is an image. After the multi-slide background
     * task, true leads to the interstitial and false to a TrinityCore export.
     */
    public boolean allPhotos =true;
    /**
     * Handles the three buttons that register this activity as their listener. The movie button
     * shows the loading overlay before rendering, and neither render method hides it again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.movie_add_float:
                loadingView.setVisibility(View.VISIBLE);
                tvLoadingText.setText("Loading Buffer...");
                if (isTemplateMode)
                {
                    saveTemplateAndRender();
                }
                else
                {
                    renderSlideshow();
                }


                break;
            // Closes this screen without rendering; the slides in app.slides stay as they are.
            case R.id.photo_add_float:
                finish();
                break;
            case R.id.btnEditPhoto:
                // Opens the cropper for the selected slide's uri; the index check ignores the
                // click when index is past the end of the slide list.
                if (index < app.slides.size()) {
                    Uri uri = app.slides.get(index).uri;
                    CropImageOptions cropImageOptions = new CropImageOptions();
                    // The crop frame is fixed to the preview's width-to-height ratio so the
                    // cropped image has the shape of the video frame; with a 1080x1920 preview the
                    // crop box stays at 9:16.
                    cropImageOptions.aspectRatioX = MyApplicationVideoMaker.previewWidth;
                    cropImageOptions.aspectRatioY = MyApplicationVideoMaker.previewHeight;
                    cropImageOptions.fixAspectRatio = true;
                    cropImageOptions.validate();
                    cropImageOptions.validate();
                    // The source uri and options travel in a bundle under CROP_IMAGE_EXTRA_BUNDLE,
                    // and the request code lets onActivityResult pick out the cropper's answer.
                    Intent intent = new Intent();
                    intent.setClass(this, CropImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, uri);
                    bundle.putParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS, cropImageOptions);
                    intent.putExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE, bundle);
                    startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
                }
                break;
        }
    }

    /**
     * Stores a finished crop into the selected slide. A cancelled crop or missing data leaves the
     * slide unchanged, and any error while copying only shows a Toast, again leaving the slide as
     * it was.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE ) {
            if (data != null && resultCode == RESULT_OK) {
                try {
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Uri imageUri = result.getUri();
                    File cropDir = StoragePaths.cropDir;
                    // The millisecond timestamp gives each crop its own file name, so a second
                    // crop of the same slide does not overwrite the first copy.
                    String fileName = "image_crop_" + System.currentTimeMillis() + ".png";
                    File cropFile = new File(cropDir, fileName);
                    // The copy into cropDir happens before the slide is touched, so the slide only
                    // changes once the copied file exists.
                    FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(imageUri), cropFile);
                    if (index < app.slides.size()) {
                        // uri keeps the crop result, while path, name and folder point to the copy
                        // in cropDir. Later rendering reads path.
                        app.slides.get(index).uri = imageUri;
                        app.slides.get(index).path = cropFile.getAbsolutePath();
                        app.slides.get(index).name = cropFile.getName();
                        app.slides.get(index).folder = cropFile.getParent();
                        // Refreshes the strip so the thumbnail shows the cropped image.
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error: " + e, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Reads the launch mode, wires the buttons, sizes the preview box and builds the slide strip.
     * An empty app.slides closes the screen right after the strip is set up, before any image is
     * loaded.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The controller can be null, in which case the system bars stay as they are.
        WindowHelper decorWindowHelper = WindowHelper.getController(getWindow().getDecorView());
        if (decorWindowHelper != null) {
            decorWindowHelper.hideSystemBars();
            decorWindowHelper.setSwipeBehavior();
        }

        setContentView(R.layout.activity_edit_selected_photo_videomaker);

        AdManager.getInstance().attach(this);

        // The comparison ignores case, so "V1" or "TEMPLATE" select the same modes; any other
        // value selects the merged-project path.
        launchClass = getIntent().getStringExtra("class");
        if (launchClass.equalsIgnoreCase("v1")) {
            isV1Mode = true;
            isTemplateMode = false;
        }else if (launchClass.equalsIgnoreCase("template")) {
            isV1Mode=false;
            isTemplateMode =true;
            mPathJson= getIntent().getStringExtra("mPathJson");
        }else {
            isV1Mode = false;
            isTemplateMode = false;
        }

        app = MyApplicationVideoMaker.instance;

        findViewById(R.id.btnBack).setOnClickListener(new ZoomOutClickListener(this, 0));
        findViewById(R.id.btnFinish).setOnClickListener(new FinishClickListener(this, 0));
        // The finish button gets a listener but is kept invisible, so it takes no taps.
        findViewById(R.id.btnFinish).setVisibility(View.INVISIBLE);

        ((TextView) findViewById(R.id.titleBar)).setText(getString(R.string.photo_preview));


        tvLoadingText = findViewById(R.id.tvLoadingProgcess);
        loadingView = findViewById(R.id.loadingViewCompressImage);
        loadingView.setVisibility(View.GONE);

        indicatorSeekBar = findViewById(R.id.seek_bar_time);
        // Starts the time bar at 3, the lowest maximum setupTimeLimit can give.
        indicatorSeekBar.setProgress(3);


        // Needs app and indicatorSeekBar, both assigned above; for an all-image list it also sets
        // the end-time label.
        setupTimeLimit();

        editPhotoButton = findViewById(R.id.btnEditPhoto);
        View movieMakerButton = findViewById(R.id.movie_add_float);
        photoPickerButton = findViewById(R.id.photo_add_float);
        imagePreview = findViewById(R.id.imageViewPhoto);

        photoPickerButton.setOnClickListener(this);
        // Template mode hides the photo picker and the whole time bar, so neither adding photos
        // nor changing the slide time is offered there.
        if (isTemplateMode)
        {
            photoPickerButton.setVisibility(View.GONE);
            findViewById(R.id.timeBar).setVisibility(View.GONE);
        }

        editPhotoButton.setOnClickListener(this);
        movieMakerButton.setOnClickListener(this);

        indicatorSeekBar.setOnSeekChangeListener(new SeekTimeListener(this));

        // Only template mode sets mPathJson, so only a template changes the video size from its
        // project's aspect ratio.
        if (mPathJson!=null)
        {
            JSONObject data = ProjectJson.read(mPathJson);
            try {
                Point size = ProjectJson.getAspectRatio(data);
                int ratioX = size.x;
                int ratioY = size.y;
                // A zero part means no usable aspect ratio, and skipping it also keeps the
                // portrait branch below from dividing by ratioY = 0.
                if (ratioX != 0 && ratioY != 0) {
                    MyApplicationVideoMaker.setVideoSize(ratioX, ratioY);

                    LoggerCore.e("showAspectRatio w: " + ratioX + " h: " + ratioY);
                    LoggerCore.e("showAspectRatio sw: " + MyApplicationVideoMaker.previewWidth + " sh: " + MyApplicationVideoMaker.previewHeight);
                    int width = this.context.getResources().getDisplayMetrics().widthPixels;
                    int height;

                    // Landscape fills the screen width. For example, a 1920x1080 video on a 1080
                    // px wide screen gives a height of 1080*1080/1920 = 607. Portrait uses half of
                    // ScreenDimens.screenHeight instead: with 2000, height is 1000 and width is
                    // 1080*1000/1920 = 562.
                    if (ratioX > ratioY) {
                        height = MyApplicationVideoMaker.previewHeight * width / MyApplicationVideoMaker.previewWidth;
                    } else {
                        height = ScreenDimens.screenHeight / 2;
                        width = ratioX * height / ratioY;
                    }
                    // These fields receive the computed box size in pixels, width and height.
                    MyApplicationVideoMaker.selectedRatioX = width;
                    MyApplicationVideoMaker.selectedRatioY = height;

                }
            } catch (Exception e) {
                // an unreadable aspect ratio keeps the current video size
            }
        }
        int wPrev = MyApplicationVideoMaker.previewWidth;
        int hPrev = MyApplicationVideoMaker.previewHeight;

        int width = this.getResources().getDisplayMetrics().widthPixels;
        // Integer division happens before the multiply. With ScreenDimens.screenHeight = 2000 this gives
        // 333*3 = 999, not 1000.
        int height = ScreenDimens.screenHeight / 6 * 3;

        // Landscape fills the screen width and scales the height. Portrait and square keep the
        // height from above and scale the width: a 1080x1920 preview with screenHeight 2000 gives
        // height 999 and width 999*1080/1920 = 561, and a square preview gives 999x999.
        if (wPrev > hPrev) {
            height = MyApplicationVideoMaker.previewHeight * width / MyApplicationVideoMaker.previewWidth;
        } else {
            width = height * wPrev / hPrev;
        }

        LoggerCore.e("showAspectRatio w: " + wPrev + " h: " + hPrev);
        LoggerCore.e("showAspectRatio sw: " + MyApplicationVideoMaker.previewWidth + " sh: " + MyApplicationVideoMaker.previewHeight);

        // The preview box is centred in its RelativeLayout parent at the computed size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imagePreview.setLayoutParams(params);


        RecyclerView recyclerView = findViewById(R.id.recyclerPhoto);
        // The flags are set before createWrappedAdapter, and attachRecyclerView runs only after
        // the wrapped adapter is installed on the list.
        AdapterDecorator adapterDecorator = new AdapterDecorator();
        adapterDecorator.initiateOnMove = false;
        adapterDecorator.initiateOnLongPress = true;
        recyclerView.setLayoutManager(new LinearLayoutManager(EditSelectedPhotoActivity.this, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<ImageItem> slides = app.slides;
        adapter = new PhotoAdapter(2, slides, context, new PhotoSelectListener(this));


        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapterDecorator.createWrappedAdapter(adapter));
        adapterDecorator.attachRecyclerView(recyclerView);

        // Marks only the first slide as selected, matching index = 0; in template mode every slide
        // is also flagged isTemplate.
        if (app.slides.size() > 0) {
            index = 0;
            for (int i = 0; i < app.slides.size(); i++) {
                if (isTemplateMode)
                    app.slides.get(i).isTemplate = true;
                app.slides.get(i).isSelected = false;
                if (i == index) {
                    app.slides.get(i).isSelected = true;
                }
            }

        } else {
            // With no slides there is nothing to preview, so the screen closes, and the return
            // keeps the get(0) below from running on an empty list.
            finish();
            return;
        }
        // Loads the first slide's path centre-cropped, with a placeholder until it arrives and no
        // transition animation.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.centerCrop().placeholder(R.drawable.__picker_ic_photo_black_48dp_videomaker).dontAnimate();
        Glide.with(context).load(app.slides.get(0).path).apply(options).into(imagePreview);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection once the activity is destroyed; the runtime may ignore the
        // request.
        Runtime.getRuntime().gc();
    }

    /**
     * Re-selects the slide at index and reloads it into the preview each time the screen starts.
     * It returns early while the adapter or preview view has not been set.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (adapter == null || imagePreview == null) {
            return;
        }
        if (index < app.slides.size()) {
            String pathImage = app.slides.get(index).path;
            // Clears every isSelected flag and sets only the one at index, so the strip shows a
            // single selected slide.
            for (int i = 0; i < app.slides.size(); i++) {
                app.slides.get(i).isSelected = false;
                if (i == index) {
                    app.slides.get(i).isSelected = true;
                }
            }
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.centerCrop().placeholder(R.drawable.__picker_ic_photo_black_48dp_videomaker).dontAnimate();
            Glide.with(context).load(app.slides.get(index).path).apply(options).into(imagePreview);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
    }

    /**
     * Back goes through showDeleteConfirm: in template mode a dialog asks whether to delete the
     * template, in the other modes the screen simply closes.
     */
    @Override
    public final void onBackPressed() {
        showDeleteConfirm();
    }

    /**
     * Outside template mode this only finishes the activity. In template mode "Yes" deletes the
     * template's folder and closes the screen, while "No" only closes the dialog and keeps the
     * screen open.
     */
    public final void showDeleteConfirm() {

        if (isTemplateMode)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete entry");
            builder.setMessage("Are you sure you want to delete template?");
            AlertDialog.Builder positiveButton = builder.setPositiveButton(android.R.string.yes, (dialog, which) ->
            {
                // The parent of the project JSON is the template folder; forceDelete removes it
                // with everything inside, and a failure is only logged, so the screen closes
                // either way.
                File folder = new File(mPathJson).getParentFile();
                    try {
                        FileUtils.forceDelete(folder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                dialog.dismiss();
                finish();
            });
            positiveButton.setNegativeButton(android.R.string.no, new DismissDialogListener());
            builder.show();
        }
        else finish();


    }

    /**
     * Returns true only when every slide is an image, and stores that in allPhotos for
     * renderSlideshow(). The seek bar keeps its limit when any slide is a video or the list is
     * empty.
     */
    public final boolean setupTimeLimit() {
        allPhotos=true;
        // The loop does not stop at the first video; allPhotos can only go from true to false.
        for (int i = 0; i < app.slides.size(); i++) {
            if (app.slides.get(i).isImage == false) {
                allPhotos=false;

            }
        }

        // The size check keeps the division below from running with zero slides.
        if (allPhotos && app.slides.size() > 0)
        {
            // About 90 seconds are shared among the slides, with a floor of 3: 4 slides give 90/4
            // = 22 and a "22s" label, while 40 slides give 2, which is raised to 3.
            int result = 90 / app.slides.size();
            if (result <= 3)
                result = 3;

            indicatorSeekBar.setMax(result);
            ((TextView) findViewById(R.id.textEndTime)).setText(result + "s");
        }
        return allPhotos;


    }

    /**
     * Starts video creation outside template mode. V1 mode copies a bundled track as the
     * soundtrack and opens PreviewActivity. Otherwise a single slide is handled on the UI thread,
     * and two or more slides go through an AsyncTask that builds merger.json.
     */
    public final void renderSlideshow()
    {
        if (isV1Mode) {
            // V1 accepts any non-empty list; only an empty one shows the Toast.
            int size = app.slides.size();
            if (size >= 1) {
                try {
                    // Copies the bundled raw track to musicDir/temp.mp3, deleting any earlier copy
                    // first, so the preview has a soundtrack file on disk.
                    File output = StoragePaths.musicDir;
                    output.mkdirs();
                    File audio = new File(output, "temp.mp3");
                    if (audio.exists())
                        StoragePaths.deleteFile(audio);
                    try (InputStream inputStream = app.getResources().openRawResource(R.raw.love_videomaker);
                         FileOutputStream fos = new FileOutputStream(audio)) {
                        byte[] buffer = new byte[1024];
                        int read = -1;
                        // The loop ends when read returns -1 at the end of the stream, or 0.
                        while ((read = inputStream.read(buffer)) > 0) {
                            fos.write(buffer, 0, read);
                        }
                    }
                    AudioSource audioSource = new AudioSource();
                    audioSource.path = audio.getAbsolutePath();
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    long timeInmillisec;
                    try {
                        retriever.setDataSource(audio.getAbsolutePath());
                        // The duration is in milliseconds. Any failure in this block is only logged,
                        // audioSource keeps its previous value, and the preview still opens.
                        timeInmillisec = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } finally {
                        retriever.release();
                    }
                    audioSource.duration = timeInmillisec;
                    audioSource.name = "temp";
                    MyApplicationVideoMaker.audioSource = audioSource;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These steps run even when the audio copy failed, so the preview still opens with
                // whatever audioSource was set before.
                StoragePaths.initFolders();
                MyApplicationVideoMaker.stopRendering = false;
                app.imagePaths.clear();
                Intent previewIntent = new Intent(this, PreviewActivity.class);
                startActivity(previewIntent);

            } else {
                Toast.makeText(getApplication(), "Select more than 2 pictures!", Toast.LENGTH_SHORT).show();
            }

        } else {
            if (app.slides.size() > 0) {
                // A single slide skips the background task: an image is scaled and saved on the UI
                // thread, and the slide in app.slides is pointed at the new PNG.
                if (app.slides.size() == 1) {
                    MyApplicationVideoMaker.mediaItems.clear();
                    for (int i = 0; i < app.slides.size(); i++) {
                        // 10 marks an image slide and 11 anything else, the same coding the
                        // multi-slide path uses.
                        int mType = 11;
                        if (app.slides.get(i).isImage) {
                            mType = 10;


                            Bitmap bitmap = BitmapUtils.loadBitmap(app.slides.get(i).path);
                            Bitmap scaled = BitmapUtils.scaleBitmap(bitmap, MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight);
                            // The PNG goes to tempDir under a timestamped name; if writing fails
                            // only the stack trace is logged and the slide keeps its old path.
                            String pngPath = StoragePaths.tempDir + "/" + "png_" + System.currentTimeMillis() + ".png";
                            try (FileOutputStream out = new FileOutputStream(pngPath)) {
                                scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
                                app.slides.get(i).path = pngPath;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        Uri uri = app.slides.get(i).uri;
                        String path = app.slides.get(i).path;
                        MediaItem mediaItem = new MediaItem(uri, path, "Image", 1, 1);
                        mediaItem.setDuration(app.slides.get(i).duration);
                        mediaItem.setmType(mType);
                        MyApplicationVideoMaker.mediaItems.add(mediaItem);
                        MyApplicationVideoMaker.currentMediaItem = mediaItem;
                        // The loop runs once here, so the interstitial is requested for the one
                        // slide, which is also currentMediaItem.
                        AdManager.getInstance().showInterstitial(this, AdHolder.interstitialAd, new SlideshowAdCallback(this));
                    }
                    // After closing the picker screens the method returns before the AsyncTask
                    // below.
                    PickImageForSlideshowActivity.finishInstance();
                    MediaSelectActivityVideoMaker.closeInstance();
                    return;
                }
                loadingView.setVisibility(View.VISIBLE);
                tvLoadingText.setText("Loading Buffer...");
                // The background work returns the summed duration of all slides, which
                // onPostExecute hands to the ad or export step.
                new AsyncTask<Void, Void, Integer>() {
                    protected Integer doInBackground(Void... voids) {
                        int totalDuration = 0;
                        MyApplicationVideoMaker.mediaItems.clear();
                        // Unlike the single-slide path, this loop leaves app.slides untouched; the
                        // scaled PNG paths are written only into the MediaItems.
                        for (int i = 0; i < app.slides.size(); i++) {
                            int mType = 10;
                            if (!app.slides.get(i).isImage) {
                                mType = 11;
                            }

                            Uri uri = app.slides.get(i).uri;
                            String path = app.slides.get(i).path;
                            MediaItem mediaItem = new MediaItem(uri, path, "Image", 1, 1);
                            mediaItem.setDuration(app.slides.get(i).duration);
                            mediaItem.setmType(mType);
                            MyApplicationVideoMaker.mediaItems.add(mediaItem);
                        }
                        if (MyApplicationVideoMaker.mediaItems.size() > 0) {
                            // start from an empty project description
                            ProjectJson.projectFile = new File(StoragePaths.tempDir, "merger.json");
                            ProjectJson.write("{\"clips\": [\n],\n\"images\": [\n],\n\"effects\": [\n  \n],\n\"gifs\": [\n  \n],\n\"musics\": [\n  \n],\n\"music_ffmpeg\": [\n  \n],\n\"filters\": [\n  \n],\n\"backgrounds_slideshow\": [\n  \n],\n\"backgrounds\": [\n  \n],\n\"frame_overlay\": [\n  \n],\n\"filter_overlay\": [\n  \n],\n\"sticker_overlay\": [\n  \n],\n\"aspectRatio\": [\n  \n],\n\"mute_sound_video\": [\n  {\n    \"mute\": 0\n  }\n],\n\"status_project\": [\n  {\n    \"status\": 0\n  }\n]\n}");
                            // Each item is added to the project as both a clip and an image entry,
                            // with a time range from 0 to its own duration; durations 3, 3 and 4
                            // give a total of 10.
                            for (int i = 0; i < MyApplicationVideoMaker.mediaItems.size(); i++) {
                                // Images are scaled to preview size and saved as PNG in tempDir,
                                // while videos keep their own path.
                                if (MyApplicationVideoMaker.mediaItems.get(i).getmType() == 10) {
                                    Bitmap bitmap = BitmapUtils.loadBitmap(MyApplicationVideoMaker.mediaItems.get(i).getPath());
                                    Bitmap scaled = BitmapUtils.scaleBitmap(bitmap, MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight);
                                    String pngPath = StoragePaths.tempDir + "/" + "png_" + System.currentTimeMillis() + ".png";
                                    try (FileOutputStream out = new FileOutputStream(pngPath)) {
                                        scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        MyApplicationVideoMaker.mediaItems.get(i).setPath(pngPath);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }


                                }
                                String inputFile = MyApplicationVideoMaker.mediaItems.get(i).getPath();
                                MediaClip video = new MediaClip(inputFile);
                                totalDuration = totalDuration + MyApplicationVideoMaker.mediaItems.get(i).getDuration();

                                video.setType(MyApplicationVideoMaker.mediaItems.get(i).getmType());
                                video.setTimeRange(new TimeRange(0, MyApplicationVideoMaker.mediaItems.get(i).getDuration()));
                                ProjectJson.addClip(video);

                                ProjectJson.addImage(video);
                            }
                        }
                        return totalDuration;
                    }

                    // Runs on the UI thread with the total from doInBackground.
                    protected void onPostExecute(Integer duration) {
                        super.onPostExecute(duration);
                        loadingView.setVisibility(View.VISIBLE);
                        if (MyApplicationVideoMaker.mediaItems.size() > 0) {
                            // All-image projects are not exported here. currentMediaItem stands for
                            // the whole show, using the first item's path and the summed duration.
                            if (allPhotos) {
                                MediaItem mediaItem = new MediaItem(null, MyApplicationVideoMaker.mediaItems.get(0).getPath(), "Image", 0, 0);
                                mediaItem.setmType(10);
                                mediaItem.setDuration(duration);

                                MyApplicationVideoMaker.currentMediaItem = mediaItem;
                                AdManager.getInstance().showInterstitial(EditSelectedPhotoActivity.this, AdHolder.interstitialAd, new SlideshowAdCallback(
                                        EditSelectedPhotoActivity.this));
                                PickImageForSlideshowActivity.finishInstance();
                                MediaSelectActivityVideoMaker.closeInstance();

                            } else {
                                // Projects with any video slide are exported to a timestamped MP4
                                // in outputDir, which is created if missing.
                                File outputDir = StoragePaths.outputDir;
                                if (!outputDir.exists()) {
                                    outputDir.mkdirs();
                                }

                                String outputPath = outputDir.getAbsolutePath() + "/" + "VIDEO_MERGER_" + System.currentTimeMillis() + ".mp4";

                                LoggerCore.e("filePathRender: " + outputPath);
                                Context application = getApplication();
                                // Reads the app's default preferences file. Both soft flags
                                // default to false, so hardware MediaCodec decoding and encoding
                                // are used unless a soft option is set.
                                SharedPreferences preferences = application.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(application), Context.MODE_PRIVATE);
                                boolean softEncode = preferences.getBoolean("export_soft_encode", false);
                                boolean softDecode = preferences.getBoolean("export_soft_decode", false);
                                VideoExportInfo exportInfo = new VideoExportInfo(outputPath);
                                exportInfo.setHeight(MyApplicationVideoMaker.previewHeight);
                                exportInfo.setWidth(MyApplicationVideoMaker.previewWidth);
                                exportInfo.setMediaCodecDecode(!softDecode);
                                exportInfo.setMediaCodecEncode(!softEncode);
                                // The exporter takes merger.json, written in doInBackground, as
                                // its project description, and the output size is the preview
                                // size.
                                exportInfo.setFileJsonSource(ProjectJson.projectFile);
                                LoggerCore.e("export getHeight: " + MyApplicationVideoMaker.previewHeight);
                                LoggerCore.e("export getWidth: " + MyApplicationVideoMaker.previewWidth);
                                LoggerCore.e("export getHeight1: " + exportInfo.getHeight());
                                LoggerCore.e("export getWidth2: " + exportInfo.getWidth() + "\n");
                                LoggerCore.e("export setFileJsonSource: " + exportInfo.getFileJsonSource() + "\n");

                                ProjectJson.read(ProjectJson.projectFile.getAbsolutePath()).toString();
                                TrinityCore trinityCore = TrinityCore.createExport(EditSelectedPhotoActivity.this);
                                // VideoExportCallback receives the output path and the total
                                // duration for the steps after the export.
                                trinityCore.export(exportInfo, new VideoExportCallback(EditSelectedPhotoActivity.this, outputPath, duration));
                            }
                        } else {
                            ToastUtil.show(context, "Empty Media!");
                        }
                    }
                }.execute(new Void[0]);
            }
        }
    }


    /**
     * Renders a template: reverses app.slides, saves scaled image PNGs into the template's project
     * folder in the background, then rewrites the project JSON at mPathJson with the new clips and
     * stickers and shows the interstitial with TemplateAdCallback.
     */
    public final void saveTemplateAndRender(){
        ArrayList<ImageItem> reversedSlides = new ArrayList<>();
        // Reverses the slide order through a copy: [A, B, C] becomes [C, B, A], and the clip loop
        // later appends them in that reversed order.
        for (int i = app.slides.size()-1; i >=0 ; i--) {
            reversedSlides.add(app.slides.get(i));
        }
        app.slides.clear();
        for (int i = 0; i < reversedSlides.size(); i++) {
            app.slides.add(reversedSlides.get(i));
        }
        JSONObject data = ProjectJson.read(mPathJson);
        String nameProject = "";
        try {
            try {
                // The name comes from the last status_project entry read before any error; if none
                // can be read, nameProject stays empty and the PNGs land directly under
                // projectsDir.
                JSONArray jsonArray = data.getJSONArray("status_project");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject status = (JSONObject) jsonArray.get(i);
                    nameProject = status.getString("name_project");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // nameProject is reassigned above, so this effectively final copy is what the
            // anonymous task can capture.
            String folderProject = nameProject;
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    MyApplicationVideoMaker.mediaItems.clear();
                    for (int i = 0; i < app.slides.size(); i++) {
                        // Only image slides are rewritten; their paths in app.slides now point to
                        // PNGs inside the project folder, while video slides keep their path.
                        if (app.slides.get(i).isImage) {

                            Bitmap bitmap = BitmapUtils.loadBitmap(app.slides.get(i).path);
                            Bitmap scaled = BitmapUtils.scaleBitmap(bitmap, MyApplicationVideoMaker.previewWidth, MyApplicationVideoMaker.previewHeight);
                            String pngPath = StoragePaths.projectsDir + "/" + folderProject + "/" + "png_" + System.currentTimeMillis() + ".png";
                            try (FileOutputStream out = new FileOutputStream(pngPath)) {
                                // PNG is a lossless format, the compression factor (100) is ignored
                                scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
                                app.slides.get(i).path = pngPath;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    try {
                        JSONArray clips = data.getJSONArray("clips");
                        // The first clip gets the path of the last slide after the reversal, which
                        // is the slide that was first before saveTemplateAndRender ran.
                        JSONObject firstClip =clips.getJSONObject(0);
                        firstClip.put("path", app.slides.get(app.slides.size() - 1).path);
                        ProjectJson.saveJson(data.toString(),mPathJson);
                        JSONObject project=data;
                        String jsonPath=mPathJson;

                        if (project != null) {
                            try {
                                // The length is read once and index 0 removed that many times,
                                // which empties the images array; removing by a rising index would
                                // skip entries as the array shrinks.
                                int size = project.getJSONArray("images").length();
                                for (int i = 0; i < size; i++) {
                                    project.getJSONArray("images").remove(0);
                                }
                                // project is the same object as data, so this second save also keeps the
                                // clip path set above.
                                ProjectJson.saveJson(project.toString(), jsonPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        MyApplicationVideoMaker.mediaItems.clear();
                        // Each slide, in reversed order, becomes a MediaItem typed 10 and is
                        // appended to the project file as a clip from 0 to its duration;
                        // currentMediaItem ends as the last one.
                        for (int i = 0; i < app.slides.size(); i++) {

                            Uri uri = app.slides.get(i).uri;
                            String path = app.slides.get(i).path;
                            MediaItem mediaItem = new MediaItem(uri, path, "Image", 1, 1);
                            mediaItem.setDuration(app.slides.get(i).duration);
                            mediaItem.setmType(10);
                            MyApplicationVideoMaker.mediaItems.add(mediaItem);
                            MyApplicationVideoMaker.currentMediaItem = mediaItem;
                            MediaItem addedItem = MyApplicationVideoMaker.mediaItems.get(i);
                            addedItem.getPath();

                            String fileSource = addedItem.getPath();

                            long duration = addedItem.getDuration();
                            long startTime = 0;
                            long endTime = duration;
                            TimeRange timeRange = new TimeRange(startTime, endTime);

                            MediaClip video = new MediaClip(fileSource, timeRange);

                            ProjectJson.addClipToProject(video, mPathJson);
                        }

                        // projectFile is switched from merger.json to the template JSON before the
                        // stickers are applied.
                        ProjectJson.projectFile = new File(mPathJson);
                        StickerEffectApplier stickerEffectApplier = new StickerEffectApplier();
                        // Stickers are read from data as loaded before the clips were appended.
                        // Sticker i is applied to MediaItem i, so the sticker count must not
                        // exceed the slide count; a larger count throws and the catch below skips
                        // the ad.
                        ArrayList<StickerPropertyModel> list = ProjectJson.readStickers(data);
                        for (int i = 0; i < list.size(); i++) {
                            StickerPropertyModel sticker = list.get(i);
                            String sound = sticker.getmEffect().sound;
                            String name = sticker.getmEffect().name;

                            sticker.getmIdentifyId();
                            String path = MyApplicationVideoMaker.mediaItems.get(i).getPath();
                            stickerEffectApplier.applySticker(MyApplicationVideoMaker.mediaItems.get(i), sticker.getStartTime(), sticker.getEndTime(), true, sticker);
                        }


                        // Re-reads the file after the clip appends and sticker edits, then saves
                        // it again with every occurrence of the old package prefix replaced by
                        // this app's package prefix.
                        JSONObject dataNew = ProjectJson.read(mPathJson);
                        try {
                            ProjectJson.saveJson(dataNew.toString(),mPathJson);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ProjectJson.saveJson(dataNew.toString().replace("com.videomaker.photowithmusic","ixtedex.videomaker"),mPathJson);

                        // TemplateAdCallback gets the project path for the step after the ad.
                        AdManager.getInstance().showInterstitial(EditSelectedPhotoActivity.this, AdHolder.interstitialAd, new TemplateAdCallback
                                (EditSelectedPhotoActivity.this,mPathJson));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
