package navigation;

import android.app.Activity;
import android.view.View;

/** The change-music screen's back button (8): asks before leaving, as Back does. */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
