package com.dalteza.videomaker.stickerView;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A text sticker; the size is in sp and the font is a path in the assets.
 */
public class StickerTextView extends StickerView {
    private final TextView text;

    public StickerTextView(Context context) {
        super(context);
        text = new TextView(context);
        setContent(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String value) {
        text.setText(value);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    public void setTextSize(int size) {
        text.setTextSize(size);
    }

    public void setTextFamily(String fontPath) {
        text.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPath));
    }
}
