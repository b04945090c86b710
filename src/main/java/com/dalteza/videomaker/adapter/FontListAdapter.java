/*
 * Lists font asset paths with one TextView per path. Each row is labelled by its one-based
 * position and drawn in the font loaded from that path.
 */
package com.dalteza.videomaker.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The fonts in the assets, one row each, written in its own font and in the order of the paths.
 */
public class FontListAdapter extends BaseAdapter {
    private final Context context;
    private final String[] fonts;

    public FontListAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = new TextView(context);
        // Padding is in raw pixels, not dp; the text size of 22 is in sp.
        row.setPadding(24, 16, 24, 16);
        row.setTextSize(22);
        // Rows are labelled by position, not by name: index 0 shows "Font 1".
        row.setText("Font " + (position + 1));
        // The typeface is loaded from the assets on each getView; a path missing from the assets
        // makes createFromAsset throw.
        row.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        return row;
    }
}
