/*
 * Launch screen that prepares the same shared paths, 2D theme, screen size and notification cancel
 * as the notification entry screen, then initializes AdHolder and plays a 1.5 s splash animation.
 * Without network, or when the Premium preference is true, it goes straight to the home screen.
 * Otherwise it starts LoadDataTask with a SplashLoadCallback and, alongside it, an interstitial
 * load on the AdManager singleton. That load runs with a 2 s delayed runnable and a 30 s timeout,
 * both handed the same AdCallback.
 */
package ixtedex.videomaker;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import network.NetworkUtils;

import ads.AdHolder;
import ads.AdLoadCallback;
import ads.AdManager;
import ads.DelayedLoadRunnable;
import ads.InterstitialLoadCallback;
import ads.LoadTimeoutRunnable;
import ads.TimeoutRunnable;

import callback.AdCallback;
import callback.SplashLoadCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.dataVideoMaker.ObjectThemeForVideo;
import ixtedex.videomaker.slideshowver2.apidataVideoMaker.ConfigValues;
import ixtedex.videomaker.slideshowver2.apidataVideoMaker.LoadDataTask;

import screen.ScreenDimens;

import storage.StoragePaths;

import window.WindowHelper;

public class MainSplashVideoMaker extends AppCompatActivity {

    public MainSplashVideoMaker activity = this;
    public MyApplicationVideoMaker app;
    public static final int DEFAULT_SOURCE = 0;

    /**
     * Opens the home screen with the extra "from" set to "0" and finishes this activity, so Back
     * does not return to the splash.
     */
    public final void openHome() {
        Intent intent = new Intent(this, MainHomeApplicationVideoMaker.class);
        intent.putExtra("from", "0");
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hiding the bars is skipped when no controller is returned.
        WindowHelper helper = WindowHelper.getController(this.getWindow().getDecorView());
        if (helper != null) {
            helper.hideSystemBars();
            helper.setSwipeBehavior();
        }
        setContentView(R.layout.admob_sdk_activity_splash);

        this.app = MyApplicationVideoMaker.instance;

        String storageDirPath = StoragePaths.rootDir.getAbsolutePath();
        StoragePaths.ensureDir(this, storageDirPath);
        this.app.storagePath = storageDirPath;

        String tempDirPath = StoragePaths.tempDir.getAbsolutePath();
        StoragePaths.ensureDir(this, tempDirPath);
        this.app.tempPath = tempDirPath;

        this.app.framePath = this.app.storagePath;
        this.app.filterPath = this.app.tempPath;

        ObjectThemeForVideo theme = new ObjectThemeForVideo();
        theme.type = ObjectThemeForVideo.TypeTheme.THEME_2D;
        theme.theme2D = this.app.themeType;
        this.app.themeName = theme.theme2D.getTheme().toString();
        this.app.setThemes(theme);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        ScreenDimens.screenWidth = width;
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        ScreenDimens.screenHeight = height - statusBarHeight;

        Context context = this.getApplication();
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(1201);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set up before any ad load below starts.
        AdHolder.init(this);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.admob_sdk_splash_anim);
        ImageView img_splash = findViewById(R.id.img_splash);
        // The duration set here replaces the one in the animation resource.
        animation.setDuration(1500L);
        img_splash.startAnimation(animation);

        ConfigValues.frames.size();
        // Both data loading and the ad depend on this check.
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            SharedPreferences pref = this.activity.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
            // A missing Premium entry counts as not premium.
            boolean isPremium = pref.getBoolean("Premium", false);
            if (!isPremium) {
                new LoadDataTask(this.activity, new SplashLoadCallback(this)).execute();
                ConfigValues.frames.size();
                AdManager manager = AdManager.getInstance();
                // The ad unit id comes from the Inter_Splash preference, with a placeholder id
                // when that entry is unset.
                String adUnitId = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE)
                        .getString("Inter_Splash", "ca-app-pub-0000000000000000/0000000000");
                AdCallback adCallback = new AdCallback(this);
                // The manager is a shared singleton, so its flags are reset before this load.
                manager.loaded = false;
                manager.finished = false;
                // Network is checked again. If it dropped since the first check, only a timeout
                // runnable is posted after 3 s.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    new Handler().postDelayed(new TimeoutRunnable(adCallback), 3000);
                } else {
                    // Three things run together: a delayed runnable at 2 s, the load itself, and a
                    // timeout at 30 s. The timeout and its handler are stored on the manager, so
                    // code holding the manager can reach the pending timeout.
                    new Handler().postDelayed(new DelayedLoadRunnable(this, adCallback, manager), 2000);
                    Handler handler = new Handler();
                    manager.handler = handler;
                    LoadTimeoutRunnable timeoutRunnable = new LoadTimeoutRunnable(this, adCallback, manager);
                    manager.timeoutRunnable = timeoutRunnable;
                    handler.postDelayed(timeoutRunnable, 30000);
                    AdLoadCallback loadCallback = new AdLoadCallback(this, adCallback, manager);
                    manager.finished = false;
                    // The load is asynchronous, and its result reaches AdLoadCallback through
                    // InterstitialLoadCallback.
                    InterstitialAd.load(this, adUnitId, new AdRequest.Builder().build(), new InterstitialLoadCallback(loadCallback));
                }
            } else {
                // Premium users skip data and ad loading.
                openHome();
            }
        } else {
            // Offline, there is no data task and no ad, and the screen goes straight to home.
            openHome();
        }
    }
}
