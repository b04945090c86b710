/*
 * Builds its content in code, with no layout resource: a question and two buttons in a white
 * vertical column. Keep only dismisses the dialog. Discard dismisses it and then finishes the
 * activity that was passed in, so that activity must be the editor to leave.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks before an editor is left: Discard closes it, Keep stays. */
public class ExitEditorDialog extends Dialog {
    private final Activity activity;

    public ExitEditorDialog(Activity activity) {
        super(activity);
        // Kept because Discard has to finish this activity, not just the dialog.
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        TextView question = new TextView(getContext());
        question.setText("Discard your changes?");
        question.setTextColor(Color.BLACK);
        column.addView(question);
        Button keep = new Button(getContext());
        keep.setText("Keep");
        keep.setOnClickListener(view -> dismiss());
        column.addView(keep);
        Button discard = new Button(getContext());
        discard.setText("Discard");
        // Dismissing first closes the dialog's window before its activity finishes.
        discard.setOnClickListener(view -> {
            dismiss();
            activity.finish();
        });
        column.addView(discard);
        setContentView(column);
    }
}
