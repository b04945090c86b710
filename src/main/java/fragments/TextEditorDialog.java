/*
 * Builds its layout in code: an edit box filled with the given text above a Done button. Done
 * reads the box's current words, passes them to the listener and closes the dialog; closing it any
 * other way passes nothing.
 */
package fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Edits a text item's words: Done hands them to the listener. */
public class TextEditorDialog extends Dialog {
    public TextEditorListener listener;
    private final String text;

    public TextEditorDialog(Activity activity, String text) {
        super(activity);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        EditText editText = new EditText(getContext());
        editText.setText(text);
        column.addView(editText);
        Button done = new Button(getContext());
        done.setText("Done");
        // listener is read when Done is tapped, so it has to be set before then.
        done.setOnClickListener(view -> {
            listener.setTextContent(editText.getText().toString());
            dismiss();
        });
        column.addView(done);
        setContentView(column);
    }

    public interface TextEditorListener {
        void setTextContent(String text);
    }
}
