package listeners;

import android.app.Dialog;

/** The leave dialog's keep: closes the dialog (editorcallbacks.KeepClickListener). */
public class KeepClickListener extends editorcallbacks.KeepClickListener {
    public KeepClickListener(Dialog dialog) {
        super(dialog);
    }
}
