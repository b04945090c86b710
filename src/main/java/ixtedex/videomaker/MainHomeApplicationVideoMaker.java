/*
 * Runs the home screen of a video maker: on creation it either hands off to a progress screen
 * while a video-creation service is running, or builds the layout, a shared video cache, the
 * recent-project strips, a reminder alarm and, when launched with extras, a jump to the first
 * favorite video. Lifecycle order matters: onCreate calls initViews, onStart sets ScreenDimens and
 * calls initViews again, and onResume reloads the recent strips and restarts the popular fetch.
 * fetchPopularVideos clears videoModels, starts PopularLoadTask and installs a scroll listener
 * that pages more items in through loadPopularPage(true). Picker and cropper results arrive in
 * onActivityResult, which copies the content into files in app storage and passes the paths on to
 * the next screen or to PhotoSelectTask.
 */
package ixtedex.videomaker;

import videogrid.VideoGridAdapter;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.prinoRix.notifications.ReminderBroadcast;
import com.prinoRix.selectdataVideoMaker.activityVideoMaker.ViewPhotoActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import models.ProjectInfo;

import screen.ScreenDimens;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import window.WindowHelper;

import homeactions.AdDismissListener;
import homeactions.RateLaterListener;
import homeactions.ExtraMoreListener;
import homeactions.AllFolderListener;
import homeactions.PhotoEditorListener;
import homeactions.VideoListener;
import homeactions.Mp3CutterListener;
import homeactions.CropListener;
import homeactions.CameraStickerListener;
import homeactions.PhotoSlideshowListener;
import homeactions.VideoTemplateListener;
import homeactions.VideoEditorListener;
import homeactions.QuotesPicListener;
import homeactions.DialogButtonListener;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.serviceVideoMaker.CreateVideoService;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.serviceVideoMaker.ImageCreatorService;
import com.dalteza.videomaker.activity.MainProgressCreate;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_LibraryActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoListActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;
import ixtedex.videomaker.slideshowver2.ProjectJson;

import projects.RecentAdapter;
import projects.SelfieAdapter;
import projects.HistoryDialogHelper;
import projects.HistoryItemDecoration;
import projects.ProjectEntry;

import permissions.PermissionErrorListener;

import popularcallback.PopularLoadCallback;

import populartask.PopularLoadTask;

import settingsdialog.SettingsButtonListener;
import ratedialog.RateUsListener;
import exitdialog.ExitDialogHelper;
import editorcallbacks.KeepClickListener;
import exitdialog.DiscardListener;
import favorites.FavoriteDatabase;
import photoselect.PhotoSelectTask;
import utils.ToastUtil;
import of.ImageItem;
import videodatabase.VideoDatabaseProvider;
import adcallbacks.AdLoadListener;
import ads.AdHolder;
import ads.AdManager;
import storage.StoragePaths;

/**
 * Handles the settings, exit, history and create buttons itself in onClick; the other home buttons
 * get their own listener objects in initViews.
 */
public class MainHomeApplicationVideoMaker extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so one provider, cache and evictor outlive this activity and are built once per
     * process by initViews; ExoPlayer's SimpleCache allows a single instance per directory at a
     * time, so a second instance on getCacheDir must not be built.
     */
    public static VideoDatabaseProvider databaseProvider;
    public static SimpleCache videoCache = null;
    public static LeastRecentlyUsedCacheEvictor cacheEvictor = null;
    /**
     * Byte limit handed to the LRU evictor: 90 * 1024 * 1024 = 94,371,840. Once cached spans
     * exceed it, the least recently used ones are evicted.
     */
    public static Long cacheMaxSize = 90 * 1024 * 1024L;
    public MyApplicationVideoMaker app;
    /**
     * Self reference for the listeners and branches below, where this would mean an inner class.
     */
    public MainHomeApplicationVideoMaker activity = this;
    public ScrollView scrollView;
    public LinearLayout loadingList;
    /**
     * Full popular list that loadPopularPage pages through; every fetchPopularVideos clears it
     * first.
     */
    public ArrayList<ProjectInfo> videoModels = new ArrayList<>();
    public RecyclerView popularRecycler;
    public VideoGridAdapter popularAdapter;
    public RelativeLayout loadingView;
    /**
     * Set in onCreate from whether the launch intent carried extras. initViews fetches popular
     * videos only when this is true, so that fetch happens in onStart's call, not in onCreate's
     * first call, which runs before the flag is set.
     */
    public boolean hasIntentExtras = false;
    /**
     * Item count used to size the popular grid's height, rounded up to even by loadPopularPage;
     * the starting 100 is replaced by the first non-empty page.
     */
    public int popularRowCount = 100;
    /**
     * Index of the next popular item to show; reset to 0 by each fetch and advanced once per item
     * loaded.
     */
    public int loadedCount = 0;
    /**
     * The scroll listener of the latest fetch, which loads the next page at the bottom.
     */
    public ViewTreeObserver.OnScrollChangedListener popularScrollListener;

    /**
     * Shows the shared interstitial through AdManager. AdDismissListener receives the target
     * class, title and typeData, and opening the target is left to it.
     */
    public static void showAdThenOpen(MainHomeApplicationVideoMaker activity, Class targetClass, String title, String typeData) {
        AdManager.getInstance().showInterstitial(activity, AdHolder.interstitialAd, new AdDismissListener(activity, targetClass, title, typeData));
    }

    /** A made video is playing: the next slideshow starts with no slides, labels, texts or music chosen. */
    public static void resetState() {
        MyApplicationVideoMaker.slides.clear();
        MyApplicationVideoMaker.instance.textOverlays.clear();
        MyApplicationVideoMaker.effectItems.clear();
        MyApplicationVideoMaker.audioSource = null;
    }

    /**
     * Deletes depth-first, because a directory can only go once its children are gone. The first
     * failed child deletion returns false and leaves the remaining siblings and the directory in
     * place. Returns false for null, or for a path that is neither a file nor a directory, such as
     * one that does not exist.
     */
    public static boolean deleteRecursive(File mainFile) {
        if (mainFile != null && mainFile.isDirectory()) {
            String[] children = mainFile.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(mainFile, children[i]));
                if (!success) {
                    return false;
                }
            }
            return mainFile.delete();
        } else if (mainFile != null && mainFile.isFile()) {
            return mainFile.delete();
        } else {
            return false;
        }
    }

    /**
     * Shown when a storage permission is permanently denied. The positive button hands over to
     * SettingsButtonListener with code 1, the negative to DialogButtonListener with code 0.
     */
    public static void showPermissionDialog(MainHomeApplicationVideoMaker activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GO SETTINGS", new SettingsButtonListener(activity, 1));
        builder.setNegativeButton("Cancel", new DialogButtonListener(0));
        builder.show();
    }

    /**
     * Runs from both onCreate and onStart, so the click listeners are set again on each start. The
     * null checks keep each static cache object to one creation per process.
     */
    public final void initViews() {
        scrollView = findViewById(R.id.mScrollView);
        loadingList = findViewById(R.id.isLoadingList);
        // Stays hidden until the scroll listener reaches the bottom; loadPopularPage hides it
        // again when a page comes back empty.
        loadingList.setVisibility(View.GONE);
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.exitapp).setOnClickListener(this);
        findViewById(R.id.historys).setOnClickListener(this);
        findViewById(R.id.shortGotoCreateVideo).setOnClickListener(this);
        findViewById(R.id.btnCameraSticker).setOnClickListener(new CameraStickerListener(this));
        findViewById(R.id.btnPhotoSlideshow).setOnClickListener(new PhotoSlideshowListener(this));
        findViewById(R.id.btnVideoTemplate).setOnClickListener(new VideoTemplateListener(this));
        findViewById(R.id.btnVideoEditor).setOnClickListener(new VideoEditorListener(this));
        findViewById(R.id.btnQuotesPic).setOnClickListener(new QuotesPicListener(this));
        // The evictor and the provider must exist before the SimpleCache that takes them is built.
        if (cacheEvictor == null) {
            cacheEvictor = new LeastRecentlyUsedCacheEvictor(cacheMaxSize);
        }
        if (databaseProvider == null) {
            databaseProvider = new VideoDatabaseProvider(this);
        }
        if (videoCache == null) {
            videoCache = new SimpleCache(getCacheDir(), cacheEvictor, databaseProvider);
            // Clears the cache directory once it has grown too large
            if (videoCache.getCacheSpace() >= 400207768L) {
                try {
                    deleteRecursive(getCacheDir());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Asks the runtime to run finalizers and collect garbage; these calls are requests
                // and do not wait for memory to be freed.
                System.runFinalization();
                Runtime.getRuntime().gc();
                System.gc();
            }
            // Logs the cache size after any cleanup so it can be checked in logcat.
            Log.i("TAG", "onCreate: " + videoCache.getCacheSpace());
        }
        if (hasIntentExtras) {
            fetchPopularVideos();
        }
    }

    /**
     * Rebuilds the recent-projects strip. It starts hidden and is shown with a fade-in only if at
     * least one entry was built.
     */
    public final void loadRecentVideos() {
        findViewById(R.id.viewLasted).setVisibility(View.GONE);
        ArrayList<ProjectEntry> entries = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recycler_view_edited);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // projectsDir is created when absent so that list() has a folder to read.
        File projectFolder = StoragePaths.projectsDir;
        if (!projectFolder.exists()) {
            projectFolder.mkdirs();
        }
        String[] directories = projectFolder.list();
        // Sorting by name puts the last-sorting names at the end, so for folders a, b and c the
        // loop below yields c and then b.
        Arrays.sort(directories);
        // Only the two most recent projects are shown
        for (int i = directories.length - 1; i >= directories.length - 2; i--) {
            // Covers fewer than two folders: with one name the loop reaches i = -1, and with none
            // it starts there, so nothing is read out of range.
            if (i >= 0) {
                System.out.println(directories[i]);
                File jsonPath = new File(projectFolder.getAbsolutePath() + "/" + directories[i] + "/resource.json");
                jsonPath.toString();
                // Folders without resource.json are skipped. Because the loop visits only two
                // names, a missing file can leave the strip with one entry or none.
                if (jsonPath.exists()) {
                    JSONObject projectJson = ProjectJson.read(jsonPath.getAbsolutePath());
                    // A failure while reading the preview or description drops only that entry.
                    try {
                        ProjectEntry entry = new ProjectEntry();
                        entry.name = directories[i];
                        entry.folderPath = projectFolder.getAbsolutePath() + "/" + directories[i];
                        entry.jsonPath = jsonPath.getAbsolutePath();
                        entry.preview = ProjectJson.getPreview(projectJson);
                        entry.description = ProjectJson.getDescription(projectJson);
                        entries.add(entry);
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            }
        }
        if (entries.size() > 0) {
            findViewById(R.id.viewLasted).setVisibility(View.VISIBLE);
            Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.alpha_in_videomaker);
            findViewById(R.id.viewLasted).startAnimation(fadeIn);
            // Each row is 110 dp converted to pixels, e.g. 330 px at density 3.0. The list is
            // sized to entries times that height because, with nested scrolling off inside the
            // ScrollView, it does not scroll by itself.
            int heightSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightSize * entries.size());
            recyclerView.setLayoutParams(lp);
            RecentAdapter adapter = new RecentAdapter(this, entries, heightSize);
            recyclerView.setAdapter(adapter);
        } else {
            findViewById(R.id.viewLasted).setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the single last-sorting folder in selfiesDir. The loop bound equals its start, so
     * the loop runs once, and it adds an entry only when the folder is not empty. No resource.json
     * is needed, and an entry carries just its name and folder path.
     */
    public final void loadRecentSelfies() {
        findViewById(R.id.viewLastedSelfie).setVisibility(View.GONE);
        ArrayList<ProjectEntry> entries = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recycler_view_editedSelfie);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        File projectFolder = StoragePaths.selfiesDir;
        if (!projectFolder.exists()) {
            projectFolder.mkdirs();
        }
        String[] directories = projectFolder.list();
        Arrays.sort(directories);
        for (int i = directories.length - 1; i >= directories.length - 1; i--) {
            if (i >= 0) {
                ProjectEntry entry = new ProjectEntry();
                entry.name = directories[i];
                entry.folderPath = projectFolder.getAbsolutePath() + "/" + directories[i];
                entries.add(entry);
            }
        }
        if (entries.size() > 0) {
            findViewById(R.id.viewLastedSelfie).setVisibility(View.VISIBLE);
            Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.alpha_in_videomaker);
            findViewById(R.id.viewLastedSelfie).startAnimation(fadeIn);
            int heightSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
            // One row tall, since at most one entry is built.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightSize);
            recyclerView.setLayoutParams(lp);
            SelfieAdapter adapter = new SelfieAdapter(this, entries, heightSize);
            recyclerView.setAdapter(adapter);
        } else {
            findViewById(R.id.viewLastedSelfie).setVisibility(View.GONE);
        }
    }

    /**
     * Adds the next slice of up to ten items from videoModels, from loadedCount up to loadedCount
     * + 10, and sizes the two-column grid to fit every item loaded so far.
     */
    public final void loadPopularPage(boolean isLoadMore) {
        ArrayList<ProjectInfo> tempData = new ArrayList<>();
        int start = loadedCount;
        int end = loadedCount + 10;
        // end is fixed before the loop, so raising loadedCount inside it does not widen the
        // window. With 25 models and loadedCount 20, items 20 to 24 are taken and loadedCount
        // becomes 25.
        for (int k = 0; k < videoModels.size(); k++) {
            if (k >= start && k < end) {
                tempData.add(videoModels.get(k));
                loadedCount = loadedCount + 1;
            }
        }
        if (tempData.size() > 0) {
            popularRowCount = loadedCount;
            // Each cell is four fifths of the screen width tall: a width of 1080 px gives 216 * 4
            // = 864 px. ScreenDimens is set in onStart, before onResume starts the fetch.
            int rowHeight = (ScreenDimens.screenWidth / 5) * 4;
            // Two items share a row, so the height is count / 2 rows times rowHeight, written here
            // as rowHeight / 2 times count. An odd count is rounded up so the last half-filled row
            // gets full height: 25 items become 26, and 432 * 26 = 11,232 px.
            if (popularRowCount % 2 > 0) {
                popularRowCount = popularRowCount + 1;
            }
            // A first page installs a new adapter holding only this page; later pages are appended
            // to it.
            if (!isLoadMore) {
                popularRecycler.setNestedScrollingEnabled(false);
                popularRecycler.setLayoutManager(new GridLayoutManager(this, 2));
                popularRecycler.setItemAnimator(new DefaultItemAnimator());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (rowHeight / 2) * popularRowCount);
                popularRecycler.setLayoutParams(lp);
                popularAdapter = new VideoGridAdapter(activity, tempData, rowHeight);
                popularRecycler.setAdapter(popularAdapter);
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (rowHeight / 2) * popularRowCount);
                popularRecycler.setLayoutParams(lp);
                // Appended items also go into Constant.videoviewModels, which the first-page
                // branch does not touch.
                for (int i = 0; i < tempData.size(); i++) {
                    popularAdapter.items.add(tempData.get(i));
                    Constant.videoviewModels.add(tempData.get(i));
                }
                popularAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty slice means every item is already shown, so the bottom spinner is hidden
            // and the grid is left as it is.
            loadingList.setVisibility(View.GONE);
        }
    }

    /**
     * Restarts the popular list from scratch: it resets paging, shows the loading view, clears
     * videoModels, rebuilds the endpoint statics, starts PopularLoadTask with a
     * PopularLoadCallback on this activity and swaps in a new bottom-of-scroll listener. Called
     * from onResume and, when the launch intent carried extras, from initViews.
     */
    public final void fetchPopularVideos() {
        loadedCount = 0;
        popularRecycler = findViewById(R.id.recycler_view_data_popular);
        loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        videoModels.clear();
        NV_LibraryActivity.baseUrl = "https://templates.example/videomakerpro/";
        // Each endpoint is baseUrl plus a script name, so changing baseUrl alone moves all three.
        NV_LibraryActivity.categoryDataUrl = NV_LibraryActivity.baseUrl + "getdatacategorywisev2.php";
        NV_LibraryActivity.allCategoryUrl = NV_LibraryActivity.baseUrl + "getallcategoryv2.php";
        NV_LibraryActivity.downloadCounterUrl = NV_LibraryActivity.baseUrl + "countterdownload.php";
        // Gets the category Popular, the value 1 and this app's package name.
        final PopularLoadTask popularTask = new PopularLoadTask(new PopularLoadCallback(this), "Popular", "1", getPackageName());
        popularTask.execute();
        // The previous fetch's listener is removed first, so however often the screen returns,
        // one scroll change runs one listener.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(popularScrollListener);
        // Built fresh for each fetch and kept in the field so that the next fetch can remove it by
        // reference.
        popularScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public final void onScrollChanged() {
                if (scrollView != null) {
                    // Loads the next page once the list is scrolled to the bottom
                    int diff = (scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() + scrollView.getPaddingBottom())
                            - (scrollView.getHeight() + scrollView.getScrollY());
                    // diff is zero only when the last child's bottom plus padding meets the
                    // visible bottom, e.g. content bottom 3000, padding 0, height 1920 and scrollY
                    // 1080. Each scroll event landing at that exact point loads one more page.
                    if (diff == 0) {
                        loadingList.setVisibility(View.VISIBLE);
                        loadPopularPage(true);
                    }
                }
            }
        };
        scrollView.getViewTreeObserver().addOnScrollChangedListener(popularScrollListener);
    }

    /**
     * Request codes handled here: 300 is a picked image sent on to cropping as 203, and 203 is the
     * crop result. 200 and 400 are a picked photo run through PhotoSelectTask in mode "v3" or
     * "makeup". 100 is a picked video opened for music change.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked image is handed to CropImageActivity under the bundle keys the cropper
        // library reads, with request code 203, so the crop result comes back to the branch below.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            if (data.getData() != null) {
                Uri imageUri = data.getData();
                CropImageOptions options = new CropImageOptions();
                options.validate();
                options.validate();
                Intent intent = new Intent();
                intent.setClass(activity, CropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", imageUri);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                activity.startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
            } else {
                ToastUtil.show(activity, "Data Null!");
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A cancelled crop with no data stops here; the later branches would not match request
            // 203 anyway.
            if (data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                try {
                    // The cropped image is copied into cropDir under a millisecond timestamp name,
                    // so repeated crops get separate files. Its absolute path goes to
                    // ViewPhotoActivity together with class v1.
                    Uri uri = CropImage.getActivityResult(data).getUri();
                    String cropFileName = "image_crop_" + System.currentTimeMillis() + ".png";
                    File cropFile = new File(StoragePaths.cropDir, cropFileName);
                    FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(uri), cropFile);
                    String savedCrop = cropFile.getAbsolutePath();
                    Intent intent = new Intent(activity, ViewPhotoActivity.class);
                    intent.putExtra("class", "v1");
                    intent.putExtra("data", savedCrop);
                    startActivity(intent);
                } catch (Exception error) {
                    error.printStackTrace();
                    Toast.makeText(activity, "Error: " + error, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            // Reached only for request codes other than 300 and 203; the parsed result is not used
            // further.
            CropImage.getActivityResult(data);
        }
        // The 200, 400 and 100 checks are separate ifs, not more else-ifs, but each one needs its
        // own request code, so a single result runs at most one of them.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            try {
                // Copies the picked photo from its content URI to a timestamped file in tempDir
                // and makes that file the only slide.
                String cropFileName = "temp_select_photo_" + System.currentTimeMillis() + ".png";
                File cropFile = new File(StoragePaths.tempDir, cropFileName);
                FileUtils.copyInputStreamToFile(this.getContentResolver().openInputStream(data.getData()), cropFile);
                String resultPath = cropFile.getAbsolutePath();
                ArrayList<ImageItem> slides = new ArrayList<>();
                ImageItem slide = new ImageItem();
                slide.path = resultPath;
                slides.add(slide);
                MyApplicationVideoMaker.slides.clear();
                MyApplicationVideoMaker.slides.clear();
                // The shared slides list is replaced, not appended to, so any earlier slides are
                // dropped before PhotoSelectTask starts at position 0.
                MyApplicationVideoMaker.slides = slides;
                PhotoSelectTask task = new PhotoSelectTask(activity);
                task.position = 0;
                task.mode = "v3";
                // prepare is called before start, the same order used for request 400. The mode,
                // v3 here and makeup there, is the only difference between the two branches.
                task.prepare();
                task.start();
            } catch (Exception error) {
                // Any failure, including a null data intent, is caught here, logged and shown as a
                // toast.
                error.printStackTrace();
                Toast.makeText(activity, "Error: " + error, Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 400 && resultCode == RESULT_OK) {
            try {
                String saveFileName = "temp_select_photo_" + System.currentTimeMillis() + ".png";
                File saveFile = new File(StoragePaths.tempDir, saveFileName);
                FileUtils.copyInputStreamToFile(this.getContentResolver().openInputStream(data.getData()), saveFile);
                String resultPath = saveFile.getAbsolutePath();
                ArrayList<ImageItem> slides = new ArrayList<>();
                ImageItem slide = new ImageItem();
                slide.path = resultPath;
                slides.add(slide);
                MyApplicationVideoMaker.slides.clear();
                MyApplicationVideoMaker.slides.clear();
                MyApplicationVideoMaker.slides = slides;
                PhotoSelectTask task = new PhotoSelectTask(activity);
                task.position = 0;
                task.mode = "makeup";
                task.prepare();
                task.start();
            } catch (Exception error) {
                error.printStackTrace();
                Toast.makeText(activity, "Error: " + error, Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                String saveFileName = "temp_select_video_" + System.currentTimeMillis() + ".mp4";
                File saveFile = new File(StoragePaths.tempDir, saveFileName);
                // The picked video is copied to a timestamped .mp4 in tempDir, and its path goes
                // to VideoChangeMusicActivity as filepath.
                FileUtils.copyInputStreamToFile(this.getContentResolver().openInputStream(data.getData()), saveFile);
                String resultPath = saveFile.getAbsolutePath();
                Intent intent = new Intent(activity, VideoChangeMusicActivity.class);
                intent.putExtra("filepath", resultPath);
                startActivity(intent);
            } catch (Exception error) {
                error.printStackTrace();
                Toast.makeText(activity, "Error: " + error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a new ExitDialogHelper on each press. When its openCount is 4 or more, an exit dialog
     * with Cancel and Exit buttons is shown; otherwise exitHelper.exit() runs at once.
     */
    @Override
    public final void onBackPressed() {
        ExitDialogHelper exitHelper = new ExitDialogHelper(this);
        if (exitHelper.openCount >= 4) {
            Dialog dialog = new Dialog(exitHelper.activity);
            dialog.setContentView(R.layout.dialog_discard_videomaker);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            TextView txtTitle = dialog.findViewById(R.id.title);
            txtTitle.setText(exitHelper.activity.getString(R.string.app_name));
            TextView txtSubTitle = dialog.findViewById(R.id.title3);
            // The third title line is hidden, so only the app name and the exit question show.
            txtSubTitle.setVisibility(View.GONE);
            TextView txtBody = dialog.findViewById(R.id.title2);
            txtBody.setText(exitHelper.activity.getString(R.string.title_exit));
            TextView tvKeep = dialog.findViewById(R.id.tv_keep);
            tvKeep.setText(exitHelper.activity.getString(R.string.cancel));
            tvKeep.setOnClickListener(new KeepClickListener(dialog));
            TextView tvDiscard = dialog.findViewById(R.id.tv_discard);
            tvDiscard.setText(exitHelper.activity.getString(R.string.dialog_button_exit));
            // Exit is handled by DiscardListener, which gets both the helper and the dialog;
            // Cancel needs only the dialog.
            tvDiscard.setOnClickListener(new DiscardListener(exitHelper, dialog));
            dialog.show();
        } else {
            exitHelper.exit();
        }
    }

    /**
     * Serves the four buttons registered with this in initViews; any other id falls to default and
     * does nothing.
     */
    @Override
    public void onClick(View item) {
        switch (item.getId()) {
            case R.id.exitapp: {
                // Reuses the discard layout, relabels its two buttons as rate later and rate now,
                // and hands them to RateLaterListener and RateUsListener.
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_discard_videomaker);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);
                TextView txtTitle = dialog.findViewById(R.id.title);
                txtTitle.setText(getString(R.string.app_name));
                TextView txtBody = dialog.findViewById(R.id.title2);
                txtBody.setText(getString(R.string.title_exit));
                TextView tvKeep = dialog.findViewById(R.id.tv_keep);
                tvKeep.setText(getString(R.string.rate_latter));
                tvKeep.setOnClickListener(new RateLaterListener(this, dialog));
                TextView tvDiscard = dialog.findViewById(R.id.tv_discard);
                tvDiscard.setText(getString(R.string.rate_us_now));
                tvDiscard.setOnClickListener(new RateUsListener(1, this, dialog));
                dialog.show();
            }
            break;
            case R.id.historys:
                // Read and write storage permissions are checked through Dexter before the
                // projects folder is read; onSameThread delivers the callbacks on the calling
                // thread.
                Dexter.withContext(MainHomeApplicationVideoMaker.this).withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public final void onPermissionsChecked(MultiplePermissionsReport report) {
                                // Once both permissions are granted, the dialog lists every folder
                                // in projectsDir that holds a resource.json, walking the list from
                                // last to first.
                                if (report.areAllPermissionsGranted()) {
                                    HistoryDialogHelper helper = new HistoryDialogHelper(MainHomeApplicationVideoMaker.this);
                                    Dialog dialog = new Dialog(helper.context);
                                    dialog.setContentView(R.layout.dialog_project_video_videomaker);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialog.setCancelable(true);
                                    TextView titleDialog = dialog.findViewById(R.id.titleDialog);
                                    RecyclerView projectList = dialog.findViewById(R.id.recycler_view);
                                    projectList.setLayoutManager(new GridLayoutManager(helper.context, 1));
                                    projectList.addItemDecoration(new HistoryItemDecoration(helper), -1);
                                    File projectFolder = StoragePaths.projectsDir;
                                    if (!projectFolder.exists()) {
                                        projectFolder.mkdirs();
                                    }
                                    String[] directories = projectFolder.list();
                                    // Unlike loadRecentVideos, the names are not sorted and the
                                    // count is not limited to two.
                                    for (int i = directories.length - 1; i >= 0; i--) {
                                        System.out.println(directories[i]);
                                        File jsonPath = new File(projectFolder.getAbsolutePath() + "/" + directories[i] + "/resource.json");
                                        jsonPath.toString();
                                        if (jsonPath.exists()) {
                                            JSONObject projectJson = ProjectJson.read(jsonPath.getAbsolutePath());
                                            try {
                                                ProjectEntry entry = new ProjectEntry();
                                                entry.name = directories[i];
                                                entry.folderPath = projectFolder.getAbsolutePath() + "/" + directories[i];
                                                entry.jsonPath = jsonPath.getAbsolutePath();
                                                entry.preview = ProjectJson.getPreview(projectJson);
                                                entry.description = ProjectJson.getDescription(projectJson);
                                                helper.projects.add(entry);
                                            } catch (Exception error) {
                                                error.printStackTrace();
                                            }
                                        }
                                    }
                                    // The dialog is shown only when at least one project was read;
                                    // otherwise a toast reports empty data instead.
                                    if (helper.projects.size() > 0) {
                                        dialog.show();
                                        int heightSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110,
                                                helper.context.getResources().getDisplayMetrics());
                                        projectList.setAdapter(new RecentAdapter(helper.context, helper.projects, heightSize));
                                    } else {
                                        Toast.makeText(helper.context, "Empty Data!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Checked apart from the granted case, so a permanent denial opens
                                // the settings prompt, while an ordinary denial does nothing.
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    showPermissionDialog(MainHomeApplicationVideoMaker.this);
                                }
                            }

                            @Override
                            public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continues the request without showing a rationale, so the system
                                // prompt appears directly.
                                token.continuePermissionRequest();
                            }
                        }).withErrorListener(new PermissionErrorListener(this, 4)).onSameThread().check();
                break;
            case R.id.setting:
                Intent settingsIntent = new Intent(activity, SettingsMainVideoMaker.class);
                startActivity(settingsIntent);
                break;
            case R.id.shortGotoCreateVideo: {
                // Turns the floating button half a turn about its own center over 700 ms at a
                // steady rate while the menu dialog opens.
                Animation rotate = new RotateAnimation(
                        0, 180,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f
                );
                rotate.setDuration(700);
                rotate.setInterpolator(new LinearInterpolator());
                FloatingActionButton floatingActionButton = findViewById(R.id.floatHomeButton);
                floatingActionButton.startAnimation(rotate);
                Dialog dialogProject = new Dialog(this);
                dialogProject.setContentView(R.layout.dialog_show_more_home_menu_videomaker);
                // The window animation is set on the dialog's attributes before show, so the menu
                // opens with that animation.
                dialogProject.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFloatButton;
                dialogProject.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogProject.setCancelable(true);
                dialogProject.findViewById(R.id.btn_extra_more).setOnClickListener(new ExtraMoreListener(this));
                dialogProject.findViewById(R.id.btn_extra_all_folder).setOnClickListener(new AllFolderListener(this, dialogProject));
                dialogProject.findViewById(R.id.btn_extra_photoeditor).setOnClickListener(new PhotoEditorListener(this, dialogProject));
                dialogProject.findViewById(R.id.btn_extra_video).setVisibility(View.GONE);
                dialogProject.findViewById(R.id.btn_extra_video).setOnClickListener(new VideoListener(this, dialogProject));
                dialogProject.findViewById(R.id.btn_extra_mp3_cutter).setOnClickListener(new Mp3CutterListener(this, dialogProject));
                dialogProject.findViewById(R.id.btn_extra_crop).setOnClickListener(new CropListener(this, dialogProject));
                dialogProject.show();
            }
            break;
            default:
                break;
        }
    }

    /**
     * While CreateVideoService or ImageCreatorService is running, the progress screen opens
     * without a transition and this activity finishes before any layout is set; otherwise the home
     * screen is built.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowHelper controller = WindowHelper.getController(this.getWindow().getDecorView());
        if (controller != null) {
            controller.hideSystemBars();
            controller.setSwipeBehavior();
        }
        // requestWindowFeature must come before setContentView, which runs later in the else
        // branch.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        boolean isCreatingVideo = MyApplicationVideoMaker.isServiceRunning(this, CreateVideoService.class) ||
                MyApplicationVideoMaker.isServiceRunning(this, ImageCreatorService.class);
        if (isCreatingVideo) {
            startActivity(new Intent(this, MainProgressCreate.class));
            overridePendingTransition(0, 0);
            finish();
        } else {
            setContentView(R.layout.activity_main_home_videomaker);
            app = MyApplicationVideoMaker.instance;
            // initViews needs the layout set just above, because it looks views up by id.
            initViews();
            AdManager.getInstance().showNativeAd(this,
                    findViewById(R.id.fl_adplaceholder),
                    new AdLoadListener());
            loadRecentVideos();
            loadRecentSelfies();
            // A positive TimeReloadNotify value schedules one reminder that many milliseconds from
            // now, so 3,600,000 fires an hour later. A value of 0, or a missing key, schedules
            // nothing.
            SharedPreferences prefs = getSharedPreferences("SharePreferencesUtils", Context.MODE_PRIVATE);
            int reloadTime = prefs.getInt("TimeReloadNotify", 0);
            if (reloadTime > 0) {
                // Notification channels exist only from Android 8.0 (API 26), so older versions
                // skip this step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CharSequence name = "LemubitReminderChannel";
                    String description = "Channel for Lemubit Reminder";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel channel = new NotificationChannel("notifyLemubit", name, importance);
                    channel.setDescription(description);
                    NotificationManager notificationManager = getSystemService(NotificationManager.class);
                    notificationManager.createNotificationChannel(channel);
                }
                Intent intent = new Intent(this, ReminderBroadcast.class);
                // Request code 0 and the same intent yield the same PendingIntent on every launch,
                // so set replaces any earlier pending reminder rather than adding another.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                        intent, PendingIntent.FLAG_MUTABLE);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // RTC_WAKEUP counts wall-clock time and wakes the device when the alarm fires.
                alarmManager.set(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + reloadTime,
                        pendingIntent);
            }
            // Any extras, whatever their keys, set hasIntentExtras, which later lets initViews
            // fetch popular videos.
            if (getIntent().getExtras() != null) {
                hasIntentExtras = true;
                FavoriteDatabase favoriteDatabase = new FavoriteDatabase(this,
                        "db_favorite_videos_v4.sqlite");
                ArrayList<ProjectInfo> favoriteVideos = new ArrayList<>();
                try {
                    // createDatabase runs before any read. The favorites are read before
                    // tb_new_template is emptied, and the where clause 1 matches every row.
                    favoriteDatabase.createDatabase();
                    favoriteVideos = favoriteDatabase.getAllVideos();
                    SQLiteDatabase db = favoriteDatabase.getWritableDatabase();
                    db.delete("tb_new_template", "1", null);
                    db.close();
                } catch (Exception error) {
                    error.printStackTrace();
                }
                // If any favorites were read, the first becomes the only entry in
                // Constant.videoviewModels, and NV_VideoListActivity opens at position 0, passed
                // as a string.
                if (favoriteVideos.size() > 0) {
                    try {
                        Constant.videoviewModels.clear();
                        Constant.videoviewModels.add(favoriteVideos.get(0));
                        Intent listIntent = new Intent(activity, NV_VideoListActivity.class);
                        listIntent.putExtra("position", "" + 0);
                        startActivity(listIntent);
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            } else {
                hasIntentExtras = false;
            }
            // Only obtains the analytics instance; nothing is logged here.
            FirebaseAnalytics.getInstance(this);
        }
    }

    /**
     * Runs after onStart on every return to the screen, rebuilding both recent strips and
     * restarting the popular fetch. Any exception is logged, and the screen stays as it was.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            loadRecentVideos();
            loadRecentSelfies();
            fetchPopularVideos();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * ScreenDimens.init runs before initViews and before onResume's fetch, so the popular grid's
     * row height uses the current screen width. Exceptions are only logged.
     */
    @Override
    public final void onStart() {
        super.onStart();
        try {
            ScreenDimens.init(this);
            initViews();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}
