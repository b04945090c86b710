/*
 * Cancels whichever dialog the button belongs to; the action number passed in is ignored.
 */
package homeactions;

import android.content.DialogInterface;

/** The permission dialog's Cancel: closes it. */
public class DialogButtonListener implements DialogInterface.OnClickListener {

    public DialogButtonListener(int action) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
