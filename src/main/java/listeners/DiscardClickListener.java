package listeners;

import android.app.Activity;
import android.app.Dialog;

/** The leave dialog's discard: closes the dialog and leaves the screen. */
public class DiscardClickListener extends actions.DiscardClickListener {
    public DiscardClickListener(Activity activity, Dialog dialog) {
        super(0, activity, dialog);
    }
}
