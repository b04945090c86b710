package listeners;

import android.app.Activity;
import android.view.View;

/** A screen's back or exit button: does what the Back key does there. */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    /** The selectdata photo viewer's form; its only action is 0, back. */
    public BackClickListener(Activity activity, int action) {
        this(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
