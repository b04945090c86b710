/*
 * Application object that holds the app's shared state: a static instance, file paths, slide,
 * media and overlay lists, the theme list and the preview size, all read and written by the
 * screens. On start it copies the effect, filter, thumb, sticker and music asset folders into the
 * data directory and loads local music. When online it also asks the config API for settings. It
 * then loads the native libraries, opens Xlog and ensures the storage and temp directories. Most
 * lists and settings are static fields, so they live for the whole process and are shared by every
 * screen, and instance and dataDir are null until onCreate runs.
 */
package ixtedex.videomaker;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import api.ApiCallback;
import api.AppApi;
import api.AppInitializer;

import audio.AudioSource;

import com.apiVideoMaker.AdsMixApplication;
import com.dalteza.videomaker.CreateProgressListener;
import com.dalteza.videomaker.data.ClipData;
import com.google.gson.Gson;
import com.prinoRix.galleryvideoVideoMaker.model.VideoData;
import com.prinoRix.selectdataVideoMaker.modelVideoMaker.ConstantValues;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import filter.PrimaryFilter;
import filter.SecondaryFilter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import of.EffectItem;
import of.ImageItem;
import media.TrackItem;

import network.NetworkUtils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import overlay.OverlayItem;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.dataVideoMaker.ObjectImageForVideo;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.dataVideoMaker.ObjectThemeForVideo;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker.THEMES2D;
import ixtedex.videomaker.slideshowver2.entityVideoMaker.MediaItem;
import ixtedex.videomaker.slideshowver2.apidataVideoMaker.ConfigValues;
import ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker.ThumbLineOverlay;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import server.StubServer;

import storage.StoragePaths;

import text.TextOverlay;

public class MyApplicationVideoMaker extends AdsMixApplication {

    /**
     * Null until onCreate runs; screens read paths and themes through it.
     */
    public static MyApplicationVideoMaker instance;
    /**
     * Empty until onCreate points it at the storage directory; the splash screens then set it
     * again.
     */
    public String framePath = "";
    public String storagePath = "";
    public String tempPath = "";
    public String outputDir = "";
    public String filterPath = "";
    public String lastFramePath;
    public String thumbDir = "";
    public String projectDir = "";
    /** The unpacked template's preview video, set by the template list; the editor plays it. */
    public String videoPath = "";
    public int lastFrameIndex = 0;
    public int currentIndex = 0;

    public static int selectedRatioX = -1;
    public static int selectedRatioY = -1;
    /**
     * A 9:16 default, which matches the 270 x 480 preview defaults below.
     */
    public static int ratioWidth = 9;
    public static int ratioHeight = 16;

    // The shorter side of the preview is fixed at 540 px, the other side follows the ratio.
    public static void setVideoSize(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;

        // Multiplying before dividing keeps precision, but the result is still truncated: 9:16
        // gives 540 x 960, and 7:9 gives 540 x 694 (4860/7). Equal sides take the else branch and
        // give 540 x 540. A zero side with a positive other side throws ArithmeticException.
        if (width < height) {
            previewWidth = 540;
            previewHeight = 540 * height / width;
        } else {
            previewHeight = 540;
            previewWidth = 540 * width / height;
        }
    }

    public static boolean createVideoWhenDone = false;
    public static boolean rescaleStickers = false;
    public static boolean isEnabled = true;

    /**
     * These static lists live for the whole process and are shared by every screen.
     */
    public static ArrayList<ThumbLineOverlay> thumbLines = new ArrayList<>();
    public static ArrayList<TrackItem> trackItems = new ArrayList<>();
    public static ArrayList<ImageItem> selectedSlides = new ArrayList<>();
    public static ArrayList<ImageItem> slides = new ArrayList<>();
    public static ArrayList<ImageItem> previewSlides = new ArrayList<>();

    public ArrayList<String> imagePaths = new ArrayList<>();
    public ArrayList<String> videoPaths = new ArrayList<>();
    public static ArrayList<EffectItem> effectItems = new ArrayList<>();
    /** The slideshow's texts as the text screen edits them: the same list as effectItems. */
    @SuppressWarnings("unchecked")
    public static ArrayList<ClipData> textItems = (ArrayList<ClipData>) (ArrayList<?>) effectItems;

    public static AudioSource audioSource;
    public static ArrayList<AudioSource> audioLayers = new ArrayList<>();
    public static ArrayList<MediaItem> mediaItems = new ArrayList<>();
    public ArrayList<OverlayItem> stickers = new ArrayList<>();
    public ArrayList<TextOverlay> textOverlays = new ArrayList<>();

    public static PrimaryFilter primaryFilter;
    public static SecondaryFilter progressScreen;

    public static String filterConfig = "";
    public static String watermarkPath;

    /**
     * This is also the spacing that getTotalDuration adds between each pair of slides.
     */
    public static float frameRate = 25;


    public static float previewScale = 1.0f;

    public static int selectedIndex = -1;
    public static int previewHeight = 480;
    public static int previewWidth = 270;

    public static boolean stopRendering;
    public static boolean isCancelled;

    public static String musicPath;
    public static String projectName;
    public static int maxItems = 10;

    public static MediaItem currentMediaItem;

    public ObjectImageForVideo currentImage;

    public int alpha = 255;
    public float slideSeconds = 1.0f;
    public static ArrayList<VideoData> videoList = new ArrayList<>();
    /** The saved projects, each as its first picture, newest first (MainProjectVideos). */
    public static ArrayList<ImageItem> projectVideos;
    /** ImageCreatorService renders selectedSlides with selectedThemes instead of the slides and themes. */
    public static boolean fromSavedList;
    public static int globalState;
    /** The frame count of the slideshow being rendered. */
    public int count;
    /** The picture editor's state: editing, and the first position whose order changed. */
    public boolean editMode;
    /**
     * Starts above any list position, so the first real change is always smaller.
     */
    public int minChangedPosition = Integer.MAX_VALUE;
    public static boolean isImageOrderChanged;
    /** Hears the progress of the video being made, while a progress screen shows it. */
    public CreateProgressListener createProgressListener;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        String libPath;

        // Application.getDataDir exists only from API 24, and older versions use the files
        // directory, so the copied assets live under different roots depending on the version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dataDir = this.getDataDir();
        } else {
            dataDir = this.getFilesDir();
        }

        libPath = dataDir.getAbsolutePath();
        libPath += "/effect/assets";
        // The copies run on every start on the main thread, and copyAsset overwrites files that
        // already exist.
        copyAssetDir("effect", libPath);

        libPath = dataDir.getAbsolutePath();
        libPath += "/filter";
        copyAssetDir("filter", libPath);

        libPath = dataDir.getAbsolutePath();
        libPath += "/thumb";
        copyAssetDir("thumb", libPath);

        // The editor's sticker folders and music groups, listed by its sticker and music pages.
        copyAssetDir("sticker_packs", dataDir.getAbsolutePath() + "/stickers");
        copyAssetDir("music", dataDir.getAbsolutePath() + "/music");
        // Runs after the music copy, so the copied files are there to load.
        ConfigValues.loadLocalMusic(dataDir);

        instance = this;
        if (NetworkUtils.isNetworkAvailable(this)) {
            AppInitializer initializer = new AppInitializer();
            AppInitializer.init(this);
            String packageName = getPackageName();
            getPackageName();
            // The key is read as written, with a default of true, and is sent to the API as "1" or
            // "0".
            boolean isFirstInstall = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                    .getBoolean("FistInstall", true);
            int isFirstInt = isFirstInstall ? 1 : 0;

            // Builds a Retrofit client with body logging and a Gson converter, then requests the app config.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // The BODY level logs the full request and response bodies.
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
            interceptor.setLevel(level);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.addInterceptor(interceptor);
            OkHttpClient client = clientBuilder.build();
            Gson gson = new Gson();
            // The base URL goes through the server stand-in's setting, which points it at this
            // machine while a stand-in server runs.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(StubServer.resolve("https://config.example/api/"))
                    .client(client).addConverterFactory(GsonConverterFactory.create(gson)).build();
            // The request is asynchronous, and its result goes to ApiCallback together with the
            // initializer and this application.
            retrofit.create(AppApi.class)
                    .getAppConfig(packageName, "" + isFirstInt, "" + Build.VERSION.SDK_INT)
                    .enqueue(new ApiCallback(initializer, this));
        }


        // The native libraries are loaded before the Xlog calls below, which need marsxlog.
        System.loadLibrary("trinity");
        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");
        // Log files go to the trinity folder under the files directory with the prefix trinity,
        // and console output is turned on as well.
        Xlog.appenderOpen(1, 0, "", this.getFilesDir().getAbsolutePath() + "/trinity", "trinity", 0, "");
        Xlog.setConsoleLogOpen(true);
        // Routes Log calls through Xlog.
        Log.setLogImp(new Xlog());

        // The storage and temp directories are created before their paths are stored; the frame
        // and filter paths then copy those paths.
        String storageDirPath = StoragePaths.rootDir.getAbsolutePath();
        StoragePaths.ensureDir(this, storageDirPath);
        storagePath = storageDirPath;

        String tempDirPath = StoragePaths.tempDir.getAbsolutePath();
        StoragePaths.ensureDir(this, tempDirPath);
        tempPath = tempDirPath;

        framePath = storagePath;
        filterPath = tempPath;
    }

    /**
     * Returns the static dataDir, which is null before onCreate runs.
     */
    public static File getDataDirectory() {
        File file = dataDir;
        file.getAbsolutePath();
        return file;
    }

    /**
     * Default 2D theme type, which the splash screens copy into the theme they build.
     */
    public THEMES2D themeType = THEMES2D.SKEW_RIGHT_MEARGE;
    public ArrayList<ObjectThemeForVideo> themes = new ArrayList<>();
    public ArrayList<ObjectThemeForVideo> selectedThemes = new ArrayList<>();
    public String themeName = "NO_THEME";
    public String singleThemeName = "NO_THEME_SINGLE";

    /**
     * Clears the list and adds the same object ConstantValues.themeCount times, so every entry is
     * one shared reference and a change made through one is seen by all. A count of 0 or less
     * leaves the list empty.
     */
    public final void setThemes(ObjectThemeForVideo object) {
        themes.clear();
        int themeCount = ConstantValues.themeCount;
        for (int i = 0; i < themeCount; i++) {
            themes.add(object);
        }
    }


    /**
     * Set once in onCreate.
     */
    public static File dataDir = null;

    /**
     * Copies one asset file to dest, creating its parent folders first and overwriting any
     * existing file. It reads in 2048-byte chunks until read returns -1. Failures are printed and
     * swallowed, so a copy that fails midway leaves behind whatever was already written.
     */
    public final void copyAsset(String path, String dest) {
        File file = new File(dest);
        File dirs = file.getParentFile();
        if (dirs != null) {
            dirs.mkdirs();
        }

        try (BufferedInputStream in = new BufferedInputStream(getAssets().open(path));
             BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {

            int c = 0;
            byte[] buff = new byte[2048];
            while ((c = in.read(buff)) >= 0) {
                out.write(buff, 0, c);
            }

            out.close();
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies an asset path recursively. AssetManager.list returns an empty array for a file, so an
     * empty result is copied as a file. For a folder, the destination is created and each child is
     * copied with the separator appended to both paths; for example, "music" with the child
     * "a.mp3" becomes copyAssetDir("music/a.mp3", destDir + "/a.mp3"). Empty arguments return at
     * once, and errors are printed.
     */
    public final void copyAssetDir(String assetDir, String destDir) {
        if (TextUtils.isEmpty(assetDir) || TextUtils.isEmpty(destDir)) {
            return;
        }

        String fileList[] = null;
        String sep = File.separator;
        try {
            fileList = getAssets().list(assetDir);
            if (null == fileList) {
                return;
            }

            if (fileList.length == 0) {
                copyAsset(assetDir, destDir);
            } else {
                File workingDir = new File(destDir);

                //if this directory does not exists, make one.
                if (!workingDir.exists()) {
                    // If the folder cannot be created, none of its children are copied.
                    if (!workingDir.mkdirs()) {
                        return;
                    }
                }

                for (int i = 0; i < fileList.length; i++) {
                    copyAssetDir(assetDir + sep + fileList[i], destDir + sep + fileList[i]);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums every slide duration plus frameRate frames between each pair. With durations 3, 4, 5 and
     * spacing 25 the total is 3+4+5+2*25 = 62. Fewer than two slides gives 0.
     */
    public static float getTotalDuration() {
        float total = 0f;
        for (int i = 0; i < slides.size() - 1; i++) {
            int duration = slides.get(i).duration;
            // The loop stops one short of the end, so the last slide's duration is added on the
            // final pass.
            if (i == slides.size() - 2) {
                total += slides.get(i + 1).duration;
            }
            total = total + frameRate + duration;
        }
        return total;
    }

    /**
     * Matches by class name against ActivityManager.getRunningServices, which on recent Android
     * versions lists only the calling app's own services.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Null until onCreate has run.
     */
    public static MyApplicationVideoMaker getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier listener, and passing null removes it.
     */
    public void setCreateProgressListener(CreateProgressListener listener) {
        createProgressListener = listener;
    }

    /**
     * Sets the path of the slide at this position in the static slides list; an index outside the
     * list throws IndexOutOfBoundsException.
     */
    public void setImagePath(int position, String path) {
        slides.get(position).path = path;
    }
}
