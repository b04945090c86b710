package com.dalteza.videomaker.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The font of the screens' titles, from the assets.
 */
public class FontHelper {

    public static void applyFont(Context context, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/0.ttf"));
    }
}
