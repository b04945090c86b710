package ui;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/** Enlarges a text view's text by a factor, as the title bars do. */
public class TextScaler {
    public static void scale(Context context, float factor, TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * factor);
    }
}
