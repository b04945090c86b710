package exitdialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Back on the home screen: counts the times the app was left from there (AppPreferences/openCount,
 * this one included); from the fourth on, home asks first.
 */
public class ExitDialogHelper {
    public final Activity activity;
    public final int openCount;

    public ExitDialogHelper(Activity activity) {
        this.activity = activity;
        SharedPreferences prefs = activity.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        openCount = prefs.getInt("openCount", 0) + 1;
        prefs.edit().putInt("openCount", openCount).apply();
    }

    /** Closes the app: home and the screens under it. */
    public void exit() {
        activity.finishAffinity();
    }
}
