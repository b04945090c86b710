package window;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/**
 * Hides a window's status and navigation bars; a swipe from the edge shows them for a while.
 * Uses the platform's WindowInsetsController from API 30, the system-UI flags before it.
 */
public class WindowHelper {
    private final View decorView;

    private WindowHelper(View decorView) {
        this.decorView = decorView;
    }

    public static WindowHelper getController(View decorView) {
        return new WindowHelper(decorView);
    }

    public void hideSystemBars() {
        if (Build.VERSION.SDK_INT >= 30) {
            decorView.getWindowInsetsController().hide(WindowInsets.Type.systemBars());
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public void setSwipeBehavior() {
        if (Build.VERSION.SDK_INT >= 30) {
            decorView.getWindowInsetsController().setSystemBarsBehavior(
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
