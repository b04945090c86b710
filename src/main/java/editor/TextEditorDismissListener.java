/*
 * Dialog dismiss listener that hides the soft keyboard when the text dialog closes, using the
 * window token of the activity's decor view.
 */
package editor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/** When the text dialog closes, the keyboard goes too. */
public class TextEditorDismissListener implements DialogInterface.OnDismissListener {
    private final Activity activity;

    public TextEditorDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 sets no hide-implicit-only restriction, so the keyboard is hidden however it was
        // opened.
        keyboard.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
