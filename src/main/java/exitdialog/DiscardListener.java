/*
 * Handles Exit in the exit dialog by closing the dialog and then finishing the app through
 * ExitDialogHelper.
 */
package exitdialog;

import android.app.Dialog;
import android.view.View;

/** The exit dialog's Exit: closes the app. */
public class DiscardListener implements View.OnClickListener {
    public final ExitDialogHelper helper;
    public final Dialog dialog;

    public DiscardListener(ExitDialogHelper helper, Dialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first so its window does not outlive the finishing activity.
        dialog.dismiss();
        helper.exit();
    }
}
