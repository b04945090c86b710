package editorcallbacks;

import android.app.Activity;
import android.app.Dialog;

/** "Discard" in the discard dialog: the dialog closes and the screen finishes (actions.DiscardClickListener). */
public class DiscardClickListener extends actions.DiscardClickListener {
    public DiscardClickListener(Activity activity, Dialog dialog) {
        super(0, activity, dialog);
    }
}
