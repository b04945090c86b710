package exitdialog;

import android.app.Dialog;
import android.view.View;

/** The exit dialog's Cancel: stays. */
public class KeepListener implements View.OnClickListener {
    public final Dialog dialog;

    public KeepListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
