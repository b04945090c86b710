package screen;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, kept for layouts that size views from it: the width, and the
 * height less the status bar.
 */
public class ScreenDimens {
    public static int screenWidth;
    public static int screenHeight;

    public static void init(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        int statusBarHeight = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        screenHeight = metrics.heightPixels - statusBarHeight;
    }
}
