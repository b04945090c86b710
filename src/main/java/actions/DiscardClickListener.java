package actions;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** The leave dialog's discard: closes the dialog and leaves the screen. */
public class DiscardClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public DiscardClickListener(int action, Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
