/*
 * Hosts one image-editing screen. It loads the picture named by the launching intent into a
 * GPU-rendered view and lets the user apply tone-curve filters from asset packs, place image
 * stickers and text stickers as overlay views, and crop through a separate screen. Four buttons
 * switch between a control bar and the filter and sticker panels. The filter panel goes from a
 * pack grid to a grid of that pack's filters. The sticker panel goes from a category grid to an
 * item grid. Text and crop results come back through onActivityResult, keyed by request code. On
 * Done, a background task renders the filtered bitmap, then captures the whole layout as a JPEG in
 * the temp directory, stores its path in the application at imagePosition, and closes the screen.
 */
package com.dalteza.videomaker.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import storage.StoragePaths;
import ixtedex.videomaker.MyApplicationVideoMaker;
import com.dalteza.videomaker.adapter.CategoryAdapter;
import com.dalteza.videomaker.adapter.ItemAdapter;
import com.dalteza.videomaker.adapter.ThumbAdapter;
import com.dalteza.videomaker.filter.ArrayListForCheckBOSTCatagory;
import com.dalteza.videomaker.filter.ArrayListForCheckBOSTItem;
import com.dalteza.videomaker.filter.FilterAssets;
import com.dalteza.videomaker.filter.TwoWayAdapterView;
import com.dalteza.videomaker.filter.TwoWayGridView;
import com.dalteza.videomaker.stickerView.StickerImageView;
import com.dalteza.videomaker.stickerView.StickerTextView;
import screen.ScreenDimens;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import ixtedex.videomaker.R;
import ixtedex.videomaker.api.AdsManager;

/**
 * Button taps on the control bar and on the sticker back icon go through onClick below; every
 * other listener is an anonymous class set up in onCreate, setupFilterGroups or setupStickerPanel.
 */
public class MainImageFilter extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null until setupAds runs in onCreate; the lifecycle callbacks check for null before
     * forwarding to it.
     */
    private AdsManager adManager;
    /**
     * A field initializer runs during construction, so this is the activity itself; it is used for
     * the progress dialog, the error toast and the sticker item adapter.
     */
    private Context context = this;
    /**
     * Request codes: textEditorRequest is the text editor and cropRequest is the crop screen.
     */
    private final int textEditorRequest = 1, cropRequest = 2;
    /**
     * Taken once at construction; saveBitmap writes the saved file's path into it at
     * imagePosition.
     */
    private MyApplicationVideoMaker app = MyApplicationVideoMaker.getInstance();
    /**
     * Shows the thumbnails of the currently chosen filter pack; it and groupGrid are shown one at
     * a time, switched by the group listener and the filter back icon.
     */
    private TwoWayGridView filterGrid;
    private TwoWayGridView groupGrid;
    /**
     * The view that captureView draws into the saved image; applyCroppedImage replaces its layout
     * size after a crop.
     */
    private RelativeLayout fullLayout;
    /**
     * The button bar; onClick and the back handlers show it or one of the two panels below.
     */
    private LinearLayout controlRoot;
    private RelativeLayout filterRoot, stickerRoot;
    private RelativeLayout addFilterButton, addStickerButton, addTextButton, cropButton;
    /**
     * New text stickers are added to textLayout and new image stickers to stickerLayout.
     */
    private FrameLayout textLayout, stickerLayout;
    /**
     * Set only when the intent carries no "image" extra.
     */
    private Uri imageUri;
    Toolbar toolbar;
    /**
     * Receives the filtered bitmap just before fullLayout is captured, so the saved image shows
     * the filter.
     */
    private ImageView tempImage;

    // Filter
    GPUImageView gpuImageView;
    /**
     * Replaced by a fresh instance on every filter tap, so curves never stack.
     */
    GPUImageToneCurveFilter gpuFilter;
    /**
     * Looked up in both findViews and onCreate; onCreate sets FilterAssets.homeLogo on it.
     */
    ImageView blurLayer;
    private ImageView filterBackIcon, stickerBackIcon;
    /**
     * Holds the last opened curve asset; it is closed right after the filter reads it.
     */
    InputStream filterStream = null;

    // Sticker
    private ArrayList<StickerImageView> stickerViews = new ArrayList<StickerImageView>();
    /**
     * stickerViews and textViews hold every sticker added on this screen. Their view ids come from
     * stickerCount and textCount. Tap handlers use them to find the tapped sticker, and the save
     * task uses them to hide every control handle before capture.
     */
    private ArrayList<StickerTextView> textViews = new ArrayList<StickerTextView>();

    /**
     * Sticker category grid and sticker item grid; only one of them is shown at a time while the
     * sticker panel is open.
     */
    private TwoWayGridView categoryGrid;
    private TwoWayGridView itemGrid;

    /**
     * Rebuilt from FilterAssets each time the sticker panel opens; itemList holds the stickers of
     * the tapped category, and both are cleared after a text sticker is added.
     */
    private ArrayList<ArrayListForCheckBOSTCatagory> categoryList = new ArrayList<ArrayListForCheckBOSTCatagory>();
    private ArrayList<ArrayListForCheckBOSTItem> itemList = new ArrayList<ArrayListForCheckBOSTItem>();
    /**
     * Scratch references to the entry most recently built by setupStickerPanel.
     */
    ArrayListForCheckBOSTCatagory currentCategory;
    ArrayListForCheckBOSTItem currentItem;
    TextView idText;

    // Text
    String overlayText = null, overlayFont = null;
    /**
     * Values returned by the text editor; 0 or null mean the extra was absent, and the
     * StickerTextView default is kept.
     */
    int overlayColor = 0, overlaySize = 0;

    // Filter Thumb List
    public String categoryThumbDir = "filter/thumbpackacv/pack/";
    /**
     * Eight pack thumbnails; the group listener maps position n to pack n + 1, so this order must
     * match that mapping.
     */
    public String[] categoryThumbs = new String[]{
            categoryThumbDir + "thumb_pack_1_1.jpg", categoryThumbDir + "thumb_pack_2_1.jpg",
            categoryThumbDir + "thumb_pack_3_1.jpg", categoryThumbDir + "thumb_pack_4_1.jpg",
            categoryThumbDir + "thumb_pack_5_1.jpg", categoryThumbDir + "thumb_pack_6_1.jpg",
            categoryThumbDir + "thumb_pack_7_1.jpg", categoryThumbDir + "thumb_pack_8_1.jpg"
    };
    /**
     * Each packNThumbs array is aligned by index with packNFilters, so a tapped thumbnail loads
     * the curve file at the same position.
     */
    public String pack1Dir = "filter/thumbpackacv/pack1/";
    public String[] pack1Thumbs = new String[]{
            pack1Dir + "thumb_pack_1_1.jpg", pack1Dir + "thumb_pack_1_2.jpg",
            pack1Dir + "thumb_pack_1_3.jpg",pack1Dir + "thumb_pack_1_4.jpg",
            pack1Dir + "thumb_pack_1_5.jpg", pack1Dir + "thumb_pack_1_6.jpg",
            pack1Dir + "thumb_pack_1_7.jpg", pack1Dir + "thumb_pack_1_8.jpg",
            pack1Dir + "thumb_pack_1_9.jpg", pack1Dir + "thumb_pack_1_10.jpg"
    };
    public String pack2Dir = "filter/thumbpackacv/pack2/";
    public String[] pack2Thumbs = new String[]{
            pack2Dir + "thumb_pack_2_1.jpg", pack2Dir + "thumb_pack_2_2.jpg",
            pack2Dir + "thumb_pack_2_3.jpg",pack2Dir + "thumb_pack_2_4.jpg",
            pack2Dir + "thumb_pack_2_5.jpg", pack2Dir + "thumb_pack_2_6.jpg",
            pack2Dir + "thumb_pack_2_7.jpg", pack2Dir + "thumb_pack_2_8.jpg",
            pack2Dir + "thumb_pack_2_9.jpg", pack2Dir + "thumb_pack_2_10.jpg"
    };
    public String pack3Dir = "filter/thumbpackacv/pack3/";
    public String[] pack3Thumbs = new String[]{
            pack3Dir + "thumb_pack_3_1.jpg", pack3Dir + "thumb_pack_3_2.jpg",
            pack3Dir + "thumb_pack_3_3.jpg",pack3Dir + "thumb_pack_3_4.jpg",
            pack3Dir + "thumb_pack_3_5.jpg", pack3Dir + "thumb_pack_3_6.jpg",
            pack3Dir + "thumb_pack_3_7.jpg", pack3Dir + "thumb_pack_3_8.jpg",
            pack3Dir + "thumb_pack_3_9.jpg", pack3Dir + "thumb_pack_3_10.jpg"
    };
    public String pack4Dir = "filter/thumbpackacv/pack4/";
    public String[] pack4Thumbs = new String[]{
            pack4Dir + "thumb_pack_4_1.jpg", pack4Dir + "thumb_pack_4_2.jpg",
            pack4Dir + "thumb_pack_4_3.jpg",pack4Dir + "thumb_pack_4_4.jpg",
            pack4Dir + "thumb_pack_4_5.jpg", pack4Dir + "thumb_pack_4_6.jpg",
            pack4Dir + "thumb_pack_4_7.jpg", pack4Dir + "thumb_pack_4_8.jpg",
            pack4Dir + "thumb_pack_4_9.jpg", pack4Dir + "thumb_pack_4_10.jpg"
    };
    public String pack5Dir = "filter/thumbpackacv/pack5/";
    public String[] pack5Thumbs = new String[]{
            pack5Dir + "thumb_pack_5_1.jpg", pack5Dir + "thumb_pack_5_2.jpg",
            pack5Dir + "thumb_pack_5_3.jpg",pack5Dir + "thumb_pack_5_4.jpg",
            pack5Dir + "thumb_pack_5_5.jpg", pack5Dir + "thumb_pack_5_6.jpg",
            pack5Dir + "thumb_pack_5_7.jpg", pack5Dir + "thumb_pack_5_8.jpg",
            pack5Dir + "thumb_pack_5_9.jpg", pack5Dir + "thumb_pack_5_10.jpg"
    };
    public String pack6Dir = "filter/thumbpackacv/pack6/";
    public String[] pack6Thumbs = new String[]{
            pack6Dir + "thumb_pack_6_1.jpg", pack6Dir + "thumb_pack_6_2.jpg",
            pack6Dir + "thumb_pack_6_3.jpg",pack6Dir + "thumb_pack_6_4.jpg",
            pack6Dir + "thumb_pack_6_5.jpg", pack6Dir + "thumb_pack_6_6.jpg",
            pack6Dir + "thumb_pack_6_7.jpg", pack6Dir + "thumb_pack_6_8.jpg",
            pack6Dir + "thumb_pack_6_9.jpg", pack6Dir + "thumb_pack_6_10.jpg"
    };
    public String pack7Dir = "filter/thumbpackacv/pack7/";
    public String[] pack7Thumbs = new String[]{
            pack7Dir + "thumb_pack_7_1.jpg", pack7Dir + "thumb_pack_7_2.jpg",
            pack7Dir + "thumb_pack_7_3.jpg",pack7Dir + "thumb_pack_7_4.jpg",
            pack7Dir + "thumb_pack_7_5.jpg", pack7Dir + "thumb_pack_7_6.jpg",
            pack7Dir + "thumb_pack_7_7.jpg", pack7Dir + "thumb_pack_7_8.jpg",
            pack7Dir + "thumb_pack_7_9.jpg", pack7Dir + "thumb_pack_7_10.jpg"
    };
    /**
     * Pack 8 has twelve entries, two more than the others; pack8Filters also has twelve, so the
     * two arrays stay aligned.
     */
    public String pack8Dir = "filter/thumbpackacv/pack8/";
    public String[] pack8Thumbs = new String[]{
            pack8Dir + "thumb_pack_8_1.jpg", pack8Dir + "thumb_pack_8_2.jpg",
            pack8Dir + "thumb_pack_8_3.jpg",pack8Dir + "thumb_pack_8_4.jpg",
            pack8Dir + "thumb_pack_8_5.jpg", pack8Dir + "thumb_pack_8_6.jpg",
            pack8Dir + "thumb_pack_8_7.jpg", pack8Dir + "thumb_pack_8_8.jpg",
            pack8Dir + "thumb_pack_8_9.jpg", pack8Dir + "thumb_pack_8_10.jpg",
            pack8Dir + "thumb_pack_8_11.jpg", pack8Dir + "thumb_pack_8_12.jpg"
    };

    // Filter List
    public String[] pack1Filters = new String[]{
            "filter/filteracv/pack1_1.acv",
            "filter/filteracv/pack1_2.acv",
            "filter/filteracv/pack1_3.acv",
            "filter/filteracv/pack1_4.acv",
            "filter/filteracv/pack1_5.acv",
            "filter/filteracv/pack1_6.acv",
            "filter/filteracv/pack1_7.acv",
            "filter/filteracv/pack1_8.acv",
            "filter/filteracv/pack1_9.acv",
            "filter/filteracv/pack1_10.acv"
    };
    /**
     * Each packNFilters array lists .acv tone-curve assets, which are read from the app's assets,
     * not from storage.
     */
    public String[] pack2Filters = new String[]{
            "filter/filteracv/pack2_1.acv",
            "filter/filteracv/pack2_2.acv",
            "filter/filteracv/pack2_3.acv",
            "filter/filteracv/pack2_4.acv",
            "filter/filteracv/pack2_5.acv",
            "filter/filteracv/pack2_6.acv",
            "filter/filteracv/pack2_7.acv",
            "filter/filteracv/pack2_8.acv",
            "filter/filteracv/pack2_9.acv",
            "filter/filteracv/pack2_10.acv"
    };
    public String[] pack3Filters = new String[]{
            "filter/filteracv/pack3_1.acv",
            "filter/filteracv/pack3_2.acv",
            "filter/filteracv/pack3_3.acv",
            "filter/filteracv/pack3_4.acv",
            "filter/filteracv/pack3_5.acv",
            "filter/filteracv/pack3_6.acv",
            "filter/filteracv/pack3_7.acv",
            "filter/filteracv/pack3_8.acv",
            "filter/filteracv/pack3_9.acv",
            "filter/filteracv/pack3_10.acv"
    };
    public String[] pack4Filters = new String[]{
            "filter/filteracv/pack4_1.acv",
            "filter/filteracv/pack4_2.acv",
            "filter/filteracv/pack4_3.acv",
            "filter/filteracv/pack4_4.acv",
            "filter/filteracv/pack4_5.acv",
            "filter/filteracv/pack4_6.acv",
            "filter/filteracv/pack4_7.acv",
            "filter/filteracv/pack4_8.acv",
            "filter/filteracv/pack4_9.acv",
            "filter/filteracv/pack4_10.acv"
    };
    public String[] pack5Filters = new String[]{
            "filter/filteracv/pack5_1.acv",
            "filter/filteracv/pack5_2.acv",
            "filter/filteracv/pack5_3.acv",
            "filter/filteracv/pack5_4.acv",
            "filter/filteracv/pack5_5.acv",
            "filter/filteracv/pack5_6.acv",
            "filter/filteracv/pack5_7.acv",
            "filter/filteracv/pack5_8.acv",
            "filter/filteracv/pack5_9.acv",
            "filter/filteracv/pack5_10.acv"
    };
    public String[] pack6Filters = new String[]{
            "filter/filteracv/pack6_1.acv",
            "filter/filteracv/pack6_2.acv",
            "filter/filteracv/pack6_3.acv",
            "filter/filteracv/pack6_4.acv",
            "filter/filteracv/pack6_5.acv",
            "filter/filteracv/pack6_6.acv",
            "filter/filteracv/pack6_7.acv",
            "filter/filteracv/pack6_8.acv",
            "filter/filteracv/pack6_9.acv",
            "filter/filteracv/pack6_10.acv"
    };
    public String[] pack7Filters = new String[]{
            "filter/filteracv/pack7_1.acv",
            "filter/filteracv/pack7_2.acv",
            "filter/filteracv/pack7_3.acv",
            "filter/filteracv/pack7_4.acv",
            "filter/filteracv/pack7_5.acv",
            "filter/filteracv/pack7_6.acv",
            "filter/filteracv/pack7_7.acv",
            "filter/filteracv/pack7_8.acv",
            "filter/filteracv/pack7_9.acv",
            "filter/filteracv/pack7_10.acv"
    };
    /**
     * Twelve curves, matching the twelve thumbnails in pack8Thumbs.
     */
    public String[] pack8Filters = new String[]{
            "filter/filteracv/pack8_1.acv",
            "filter/filteracv/pack8_2.acv",
            "filter/filteracv/pack8_3.acv",
            "filter/filteracv/pack8_4.acv",
            "filter/filteracv/pack8_5.acv",
            "filter/filteracv/pack8_6.acv",
            "filter/filteracv/pack8_7.acv",
            "filter/filteracv/pack8_8.acv",
            "filter/filteracv/pack8_9.acv",
            "filter/filteracv/pack8_10.acv",
            "filter/filteracv/pack8_11.acv",
            "filter/filteracv/pack8_12.acv"
    };
    /**
     * Null until a pack is chosen; the group listener points it at one of the packNFilters arrays.
     */
    public String[] filterPaths;

    /**
     * A plain file path, because the crop screen receives it as a string extra.
     */
    private String imagePath;
    /**
     * Both counters are incremented before use, so the first sticker and the first text view get
     * id 1.
     */
    int stickerCount = 0, textCount = 0;
    private Activity activity = this;
    /**
     * Slot in the application's image list that this edit replaces; it stays 0 when the intent has
     * no "pos" extra.
     */
    private Integer imagePosition = 0;

    /**
     * Releases the ad views along with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null)
            adManager.destroyAds();
    }

    /**
     * Pauses ads while the screen is not in the foreground; onResume restarts them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adManager != null)
            adManager.pauseAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adManager != null)
            adManager.resumeAds();
    }

    /**
     * Must run after setContentView, because it looks up rootAdsView in the inflated layout.
     */
    private void setupAds() {
        final LinearLayout banner = findViewById(R.id.rootAdsView);
        adManager = new AdsManager(activity);
        adManager.showBanner(banner);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features and full-screen flags are set before setContentView, since a window
        // feature cannot be requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_filter);

        // Ads are set up first, then the toolbar becomes the action bar so the menu and up button
        // work.
        setupAds();
        this.toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // findViews must run before the image is loaded, because gpuImageView is assigned there.
        findViews();

        // An "image" extra is taken as a file path. Otherwise the "ImageUri" extra must hold a URI
        // string, which is loaded directly.
        if (getIntent().hasExtra("image")) {
            imagePath = getIntent().getStringExtra("image");
            Uri fileUri = Uri.fromFile(new File(imagePath));
            gpuImageView.setImage(fileUri);
        } else {
            imageUri = Uri.parse(getIntent().getStringExtra("ImageUri"));
            // The crop screen takes a file path, so the URI's path is kept for it.
            imagePath = imageUri.getPath();
            gpuImageView.setImage(imageUri);
        }

        // The position arrives as a string and must be a decimal integer, or parseInt throws.
        if (getIntent().hasExtra("pos")) {
            imagePosition = Integer.parseInt(getIntent().getStringExtra("pos"));
        }

        // The same view is looked up again here, and the logo is drawn into it.
        blurLayer = findViewById(R.id.BackgroundBlurLayer);
        blurLayer.setImageResource(FilterAssets.homeLogo);
        // Filter Back
        filterBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the pack grid is showing, back closes the filter panel. When a pack's
                // filters are showing, back returns to the pack grid.
                if (groupGrid.getVisibility() == View.VISIBLE) {
                    controlRoot.setVisibility(View.VISIBLE);
                    filterRoot.setVisibility(View.GONE);
                } else {
                    groupGrid.setVisibility(View.VISIBLE);
                    filterGrid.setVisibility(View.GONE);
                }
            }
        });
        // Filter Grid Listener
        filterGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView adapterView, View view, int position, long id) {
                // Each tap builds a new filter, so only the tapped curve applies, never a mix with
                // the previous one.
                gpuFilter = new GPUImageToneCurveFilter();
                try {
                    // The position indexes filterPaths, which the group listener sets together with
                    // this grid's adapter. This grid has no adapter and cannot be tapped until a
                    // group is chosen, so filterPaths is set by then.
                    filterStream = MainImageFilter.this.getApplicationContext().getAssets().open(filterPaths[position]);
                    gpuFilter.setFromCurveFileInputStream(filterStream);
                    filterStream.close();
                } catch (IOException e) {
                    // an unreadable curve file leaves the filter at its default curve
                }
                // The view is asked to render again so the new curve shows at once.
                gpuImageView.setFilter(gpuFilter);
                gpuImageView.requestRender();
            }
        });
        // Filter Group Grid Listener
        setupFilterGroups();
    }

    /**
     * Binds every view used by the screen and routes the four buttons and the sticker back icon to
     * onClick; it runs once, from onCreate.
     */
    private void findViews() {
        this.fullLayout = findViewById(R.id.rlout_full_img);
        // Drawing cache is enabled here; saveBitmap turns it off before capturing, and captureView
        // draws the view directly into its own bitmap.
        this.fullLayout.setDrawingCacheEnabled(true);
        this.fullLayout.buildDrawingCache(true);
        this.tempImage = findViewById(R.id.imageTemp);
        this.categoryGrid = findViewById(R.id.gridviewForBOSTCatagory);
        this.itemGrid = findViewById(R.id.gridviewForBOSTItem);

        this.controlRoot = findViewById(R.id.viewRootControl);
        controlRoot.setVisibility(View.VISIBLE);
        this.filterRoot = findViewById(R.id.viewRootFilter);
        this.stickerRoot = findViewById(R.id.viewRootSticker);
        this.addFilterButton = findViewById(R.id.button_add_filter);
        this.addStickerButton = findViewById(R.id.button_add_sticker);
        this.addTextButton = findViewById(R.id.button_add_text);
        this.cropButton = findViewById(R.id.button_crop);
        addFilterButton.setOnClickListener(this);
        addStickerButton.setOnClickListener(this);
        addTextButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);

        this.textLayout = findViewById(R.id.TextLayout);
        this.stickerLayout = findViewById(R.id.StickerLayout);
        this.gpuImageView = findViewById(R.id.img);
        // Starts with center-crop scaling; applyCroppedImage switches it to center-inside after a
        // crop.
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_CROP);
        this.filterBackIcon = findViewById(R.id.ic_back_filter);
        this.stickerBackIcon = findViewById(R.id.ic_back_sticker);
        stickerBackIcon.setOnClickListener(this);

        this.filterGrid = findViewById(R.id.gridview);
        this.groupGrid = findViewById(R.id.gridview1);
        this.blurLayer = findViewById(R.id.BackgroundBlurLayer);
    }

    /**
     * Fills the pack grid and sets the listener that swaps the filter grid's contents, which is
     * the only place filterPaths and the filter adapter are changed together.
     */
    private void setupFilterGroups() {
        groupGrid.setAdapter(new ThumbAdapter(this, categoryThumbs));
        groupGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView adapterView, View view, int position, long id) {
                // Group position n selects pack n + 1. The categoryThumbs order must match this
                // mapping. A position above 7 leaves the previous pack in place but still switches
                // to the filter grid.
                if (position == 0) {
                    filterPaths = pack1Filters;
                    filterGrid.setAdapter(new ThumbAdapter(MainImageFilter.this, pack1Thumbs));
                }
                else if (position == 1) {
                    filterPaths = pack2Filters;
                    filterGrid.setAdapter(new ThumbAdapter(MainImageFilter.this, pack2Thumbs));
                }
                else if (position == 2) {
                    filterPaths = pack3Filters;
                    filterGrid.setAdapter(new ThumbAdapter(MainImageFilter.this, pack3Thumbs));
                }
                else if (position == 3) {
                    filterPaths = pack4Filters;
                    filterGrid.setAdapter(new ThumbAdapter(MainImageFilter.this, pack4Thumbs));
                }
                else if (position == 4) {
                    filterPaths = pack5Filters;
                    filterGrid.setAdapter(new ThumbAdapter(MainImageFilter.this, pack5Thumbs));
                }
                else if (position == 5) {
                    filterPaths = pack6Filters;
                    filterGrid.setAdapter(new ThumbAdapter(MainImageFilter.this, pack6Thumbs));
                }
                else if (position == 6) {
                    filterPaths = pack7Filters;
                    filterGrid.setAdapter(new ThumbAdapter(MainImageFilter.this, pack7Thumbs));
                }
                else if (position == 7) {
                    filterPaths = pack8Filters;
                    filterGrid.setAdapter(new ThumbAdapter(MainImageFilter.this, pack8Thumbs));
                }
                // Both branches end here, so any tap moves from the pack grid to the filter grid.
                groupGrid.setVisibility(View.GONE);
                filterGrid.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Inflates the menu that holds the Done action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mymenu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done starts the save task and consumes the event. Home closes the screen without saving,
        // then falls through to the superclass.
        int id = item.getItemId();

        if (id == R.id.action_done) {
            // save
            new SaveImageTask().execute(new String[0]);
            return true;
        }
        else if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //save
    private class SaveImageTask extends AsyncTask {
        ProgressDialog progressDialog;

        @Override
        protected Object doInBackground(Object[] objects) {
            return getFilteredBitmap((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object object) {
            saveBitmap((Bitmap)object);
        }

        @Override
        protected void onPreExecute() {
            // The dialog can be dismissed by the user; saveBitmap dismisses it in any case when
            // the bitmap arrives.
            progressDialog = ProgressDialog.show(MainImageFilter.this.context, null, "Saving...", true);
            progressDialog.setCancelable(true);
            // Every image sticker's handles and every text sticker's handles are hidden here, so
            // that they are not drawn into the captured image.
            for (int i = 0; i < stickerViews.size(); i++) {
                StickerImageView imageSticker = stickerViews.get(i);
                if (imageSticker != null) {
                    imageSticker.setControlItemsHidden(true);
                }
            }

            for (int i = 0; i < textViews.size(); i++) {
                StickerTextView textSticker = textViews.get(i);
                if (textSticker != null) {
                    textSticker.setControlItemsHidden(true);
                }
            }
        }
        /**
         * Renders the current image through whatever filter the view holds; with no filter chosen,
         * it is the unfiltered image.
         */
        protected Bitmap getFilteredBitmap(String... params) {
            return MainImageFilter.this.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
        }

        /**
         * Runs on the UI thread because it changes views. The filtered bitmap is shown in
         * tempImage, the whole layout is captured over it, and the capture is written as a JPEG.
         */
        protected void saveBitmap(Bitmap bitmap) {
            progressDialog.dismiss();
            // Drawing cache is turned off, and tempImage shows the filtered frame before the
            // layout is drawn.
            fullLayout.setDrawingCacheEnabled(false);
            tempImage.setImageBitmap(bitmap);

            // The filtered bitmap is replaced by the full layout, which includes the overlays, so
            // the saved file holds all edits.
            bitmap = captureView(fullLayout);

            FileOutputStream foStream = null;
            // The temp directory is created on demand.
            File filepath = StoragePaths.tempDir;
            if (!filepath.exists()) {
                // mkdirs also creates a missing parent of tempDir.
                filepath.mkdirs();
            }
            // Create a name for the saved image
            File file = new File(filepath.getAbsolutePath()
                    + File.separator + "temp_" + System.currentTimeMillis() + ".jpg");
            // If the file cannot be opened, a toast is shown and the method returns, so the screen
            // stays open and no path is recorded.
            try {
                foStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                // Nothing can be written: the screen stays open and nothing is stored.
                e.printStackTrace();
                Toast.makeText(context, "Could not save the image", Toast.LENGTH_SHORT).show();
                return;
            }
            // Save the image
            try {
                // Quality 100 is the least compression JPEG allows. JPEG has no alpha, so
                // transparent areas of the capture are flattened.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, foStream);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            try {
                foStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The saved file replaces the image at imagePosition in the application, and the
            // screen closes so the caller sees the edit.
            app.setImagePath(imagePosition, file.getAbsolutePath());
            finish();
        }
    }

    /**
     * Creates an ARGB_8888 bitmap at the view's current size and draws the view and its children
     * into it. A view not yet laid out has zero size, which createBitmap rejects. The
     * BitmapDrawable wrapper returns the same bitmap.
     */
    public Bitmap captureView(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return new BitmapDrawable(getResources(), bitmap).getBitmap();
    }

    /**
     * Runs every time the sticker button is pressed. It clears both lists, rebuilds one category
     * per icon in FilterAssets.stickerCategoryIcons, and sets the listeners that lead from a
     * category to its stickers to a placed sticker.
     */
    private void setupStickerPanel() {
        categoryGrid.setVisibility(View.VISIBLE);
        categoryList.clear();
        itemList.clear();

        // Setup Categories
        for (int n = 0; n < FilterAssets.stickerCategoryIcons.length; n++) {
            currentCategory = new ArrayListForCheckBOSTCatagory();
            currentCategory.setDrawableThumb(FilterAssets.stickerCategoryIcons[n]);
            currentCategory.setType(true);
            // The category id is its index as a string, for example "0" for the first icon.
            currentCategory.setID("" + n + "");
            categoryList.add(currentCategory);
        }
        CategoryAdapter categoryAdapter =  new CategoryAdapter(getApplicationContext(),categoryList);
        categoryGrid.setAdapter(categoryAdapter);

        // Category to Item
        categoryGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View categoryView, int position, long id) {
                // idText is taken from the tapped cell's IDText view.
                idText = categoryView.findViewById(R.id.IDText);
                itemList.clear();
                // Each category icon opens its own sticker folder, in the order of the icons.
                String[] stickerPaths = new String[][]{FilterAssets.stickerOnePaths, FilterAssets.stickerTwoPaths,
                        FilterAssets.stickerThreePaths, FilterAssets.stickerFourPaths}[position];
                // Each sticker becomes an item with id "0" whose thumbnail and full image use the
                // same asset path. The grids are switched inside the loop, so an empty path array
                // leaves the category grid showing.
                for (int j = 0; j < stickerPaths.length; j++) {
                    Log.e("AsyntaskConfigApp = " + position, "url: " + stickerPaths[j]);
                    currentItem = new ArrayListForCheckBOSTItem();
                    currentItem.setID(0 + "");
                    currentItem.setType(true);
                    currentItem.setDrawableThumb(stickerPaths[j]);
                    currentItem.setDrawableOrignal(stickerPaths[j]);
                    itemList.add(currentItem);

                    categoryGrid.setVisibility(View.GONE);
                    itemGrid.setAdapter(new ItemAdapter(context, itemList));
                    itemGrid.setVisibility(View.VISIBLE);
                }
            }
        });
        // A tapped item becomes a new image sticker laid over the picture; every item built above
        // has type true, so each tap adds one.
        itemGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> adapterView, View view, int position, long id) {
                // The counter rises before the type check, so ids keep increasing even for items
                // that add nothing.
                stickerCount++;

                if (itemList.get(position).getType()) {
                    final StickerImageView sticker = new StickerImageView(getApplicationContext());
                    // This id is what the tap handler compares against to find the sticker among
                    // stickerViews.
                    sticker.setId(stickerCount);
                    sticker.setControlItemsHidden(true);
                    Bitmap bitmap;
                    bitmap = itemList.get(position).getBitmapFromAsset(getApplicationContext());
                    sticker.setImageBitmap(bitmap);

                    // A tap on a sticker whose handles show hides them. Otherwise that sticker
                    // alone shows its handles and moves to the front, while all other image and
                    // text stickers hide theirs, so at most one overlay shows handles.
                    sticker.setOnStickerClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sticker.isControlItemsVisible()) {
                                sticker.setControlItemsHidden(true);
                            } else {
                                for (int i = 0; i < stickerViews.size(); i++) {
                                    if (stickerViews.get(i).getId() == v.getId()) {
                                        stickerViews.get(i).setControlItemsHidden(false);
                                        stickerViews.get(i).bringToFront();
                                    } else {
                                        stickerViews.get(i).setControlItemsHidden(true);
                                    }
                                }
                                for (int i = 0; i < textViews.size(); i++) {
                                    StickerTextView textSticker = textViews.get(i);
                                    if (textSticker != null) {
                                        textSticker.setControlItemsHidden(true);
                                    }
                                }
                            }
                        }

                    });
                    // The sticker is recorded before it is shown, so the save task and tap
                    // handlers can reach it.
                    stickerViews.add(sticker);
                    stickerLayout.addView(sticker);
                }
            }
        });
    }

    /**
     * The editor's result arrives in onActivityResult under textEditorRequest.
     */
    public void openTextEditor() {
        Intent intent = new Intent(getApplicationContext(), MainAddTextImage.class);
        startActivityForResult(intent, textEditorRequest);
    }

    /**
     * Any result other than RESULT_OK is ignored, so a cancelled editor or crop leaves the screen
     * unchanged.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == textEditorRequest && resultCode == RESULT_OK) {
            overlayText = data.getStringExtra("Text");
            // Missing color or size extras come back as 0, which the checks below treat as "keep
            // the default".
            overlayColor = data.getIntExtra("Color", 0);
            overlaySize = data.getIntExtra("Size", 0);
            overlayFont = data.getStringExtra("Font");

            final StickerTextView textView = new StickerTextView(getApplicationContext());
            // textCount is raised first, so this text view gets the next id, starting at 1.
            textCount++;
            textView.setId(textCount);
            textView.setText(overlayText);
            if (overlayColor != 0)
                textView.setTextColor(overlayColor);
            if (overlaySize != 0)
                textView.setTextSize(overlaySize);
            if (overlayFont != null)
                textView.setTextFamily(overlayFont);
            this.textViews.add(textView);
            textView.setControlItemsHidden(true);
            // Works like the image sticker tap. It toggles this text's handles, or shows only this
            // text's handles, brings it forward, and hides all other text and image handles.
            textView.setOnStickerClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textView.isControlItemsVisible()) {
                        textView.setControlItemsHidden(true);
                    } else {
                        for (int i = 0; i < textViews.size(); i++) {
                            if (textViews.get(i).getId() == v.getId()) {
                                textViews.get(i).setControlItemsHidden(false);
                                textViews.get(i).bringToFront();
                            } else {
                                textViews.get(i).setControlItemsHidden(true);
                            }
                        }
                        // Hide the image stickers' controls
                        for (int i = 0; i < stickerViews.size(); i++) {
                            StickerImageView imageSticker = stickerViews.get(i);
                            if (imageSticker != null) {
                                imageSticker.setControlItemsHidden(true);
                            }
                        }
                    }
                }
            });
            this.textLayout.addView(textView);
            // Adding text clears the sticker lists and hides both sticker grids.
            this.itemList.clear();
            this.categoryList.clear();
            this.itemGrid.setVisibility(View.GONE);
            this.categoryGrid.setVisibility(View.GONE);
        }
        // The crop screen returns the new file path and the cropped size as decimal strings; both
        // sizes must parse as integers.
        if (requestCode == cropRequest && resultCode == RESULT_OK) {
            String croppedPath = data.getStringExtra("image");
            int imageWidth = Integer.parseInt(data.getStringExtra("myImageWight"));
            int imageHeight = Integer.parseInt(data.getStringExtra("myImageHight"));
            Log.e("REQUESTCODE_CROP_IMAGE", "" + croppedPath);
            Log.e("REQUESTCODE_CROP_IMAGE", "" + "myImageWight: " + imageWidth + " myImageHight: " + imageHeight);
            applyCroppedImage(croppedPath, imageWidth, imageHeight);
        }
    }

    /**
     * Fits the cropped image to the screen width. The layout height is scaled in proportion to the
     * image and centered, and the image is loaded with center-inside scaling so it is not cut off.
     */
    private void applyCroppedImage(String croppedPath, int imageWidth, int imageHeight) {
        int width = ScreenDimens.screenWidth;
        int height = imageHeight;
        // Height is imageHeight * screenWidth / imageWidth, minus 1. For example, a 1080-wide
        // screen and an 800x600 crop give 1080 * 600 / 800 = 810, and the layout becomes 809
        // pixels tall.
        height = (int) ((float) (width * height) / imageWidth) - 1;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenDimens.screenWidth, height);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        fullLayout.setLayoutParams(lp);
        Uri pathUri = Uri.fromFile(new File(croppedPath));
        this.gpuImageView.setImage(pathUri);
        this.gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
    }

    /**
     * Only the four control buttons and the sticker back icon are routed here, all from findViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Add
            case R.id.button_add_filter:
                controlRoot.setVisibility(View.GONE);
                filterRoot.setVisibility(View.VISIBLE);
                stickerRoot.setVisibility(View.GONE);
                break;
            case R.id.button_add_sticker:
                controlRoot.setVisibility(View.GONE);
                filterRoot.setVisibility(View.GONE);
                stickerRoot.setVisibility(View.VISIBLE);
                setupStickerPanel();
                break;
            // Text editing takes place on its own screen, so the button bar stays shown.
            case R.id.button_add_text:
                controlRoot.setVisibility(View.VISIBLE);
                openTextEditor();
                break;
            case R.id.button_crop:
                // The crop screen gets the current file path and position; its result is handled
                // under cropRequest.
                Intent intent = new Intent(getApplication(), MainCropViewFilter.class);
                intent.putExtra("image", imagePath);
                intent.putExtra("pos", "" + imagePosition);
                startActivityForResult(intent, cropRequest);
                break;

            // Back
            case R.id.ic_back_sticker:
                // If categories are showing, or neither grid is, back closes the sticker panel. If
                // items are showing, back returns to the categories.
                if (categoryGrid.getVisibility() == View.VISIBLE ||
                        (categoryGrid.getVisibility() == View.GONE && itemGrid.getVisibility() == View.GONE)) {
                    controlRoot.setVisibility(View.VISIBLE);
                    stickerRoot.setVisibility(View.GONE);
                } else {
                    itemGrid.setVisibility(View.GONE);
                    categoryGrid.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
