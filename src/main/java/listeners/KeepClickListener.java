package listeners;

import android.app.Dialog;
import android.view.View;

/** The leave dialog's keep: closes the dialog. */
public class KeepClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public KeepClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
