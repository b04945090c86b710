package editorcallbacks;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** "Discard" in the discard dialog: the dialog closes and the screen finishes. */
public class DiscardClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public DiscardClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
