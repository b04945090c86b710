package editorcallbacks;

import android.app.Dialog;
import android.view.View;

/** "Keep" in the discard dialog: the dialog closes and the screen stays. */
public class KeepClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public KeepClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
