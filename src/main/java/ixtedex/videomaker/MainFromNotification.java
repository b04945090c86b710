/*
 * Startup screen reached from a notification. It fills the shared application object's storage,
 * temp, frame and filter paths, gives it a 2D theme built from its current theme type, records the
 * usable screen size in ScreenDimens and cancels notification 1201. It then shows only the loading
 * view and starts LoadDataTask, whose DataLoadCallback receives this activity. Everything runs in
 * onCreate, and it needs MyApplicationVideoMaker.instance to be set before it starts.
 */
package ixtedex.videomaker;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import callback.DataLoadCallback;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.dataVideoMaker.ObjectThemeForVideo;
import ixtedex.videomaker.slideshowver2.apidataVideoMaker.ConfigValues;
import ixtedex.videomaker.slideshowver2.apidataVideoMaker.LoadDataTask;

import screen.ScreenDimens;

import storage.StoragePaths;

import window.WindowHelper;

public class MainFromNotification extends AppCompatActivity {

    /**
     * Self reference handed to LoadDataTask below.
     */
    public MainFromNotification activity = this;

    public TextView startButton;
    public LinearLayout viewLoading;
    public MyApplicationVideoMaker app;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller may be null, and the system bars then stay as they are.
        WindowHelper helper = WindowHelper.getController(this.getWindow().getDecorView());
        if (helper != null) {
            helper.hideSystemBars();
            helper.setSwipeBehavior();
        }
        setContentView(R.layout.activity_splash_videomaker);

        // The application's onCreate sets this static instance before any activity is created.
        this.app = MyApplicationVideoMaker.instance;

        String storageDirPath = StoragePaths.rootDir.getAbsolutePath();
        StoragePaths.ensureDir(this, storageDirPath);
        this.app.storagePath = storageDirPath;

        String tempDirPath = StoragePaths.tempDir.getAbsolutePath();
        StoragePaths.ensureDir(this, tempDirPath);
        this.app.tempPath = tempDirPath;

        // The frame path points at the storage dir and the filter path at the temp dir. Both
        // directories are ensured before their paths are stored.
        this.app.framePath = this.app.storagePath;
        this.app.filterPath = this.app.tempPath;

        ObjectThemeForVideo theme = new ObjectThemeForVideo();
        theme.type = ObjectThemeForVideo.TypeTheme.THEME_2D;
        // The theme copies the application's theme type, and setThemes then fills the theme list
        // with this one object.
        theme.theme2D = this.app.themeType;
        this.app.themeName = theme.theme2D.getTheme().toString();
        this.app.setThemes(theme);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        ScreenDimens.screenWidth = width;
        int statusBarHeight = 0;
        // The height is looked up by name in the platform resources and stays 0 when absent. For
        // example, a 2400 px display with a 63 px status bar stores 2337.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        ScreenDimens.screenHeight = height - statusBarHeight;

        Context context = this.getApplication();
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            // Any failure here is printed and ignored, so startup continues.
            notificationManager.cancel(1201);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewLoading = findViewById(R.id.viewLoading);
        startButton = findViewById(R.id.btnStartFromNotify);

        // Both views are hidden first, then only the loading view is shown, so the start button
        // stays gone.
        viewLoading.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        viewLoading.setVisibility(View.VISIBLE);

        ConfigValues.frames.size();
        new LoadDataTask(this.activity, new DataLoadCallback(this)).execute();
    }
}
