/*
 * Lists theme names in a spinner. In the open list it bolds the row whose index equals the theme
 * of the text item at clipPosition in the application's shared textItems list.
 */
package com.dalteza.videomaker.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ixtedex.videomaker.MyApplicationVideoMaker;

/**
 * The text themes to choose from; the open list shows the text's own theme in bold.
 */
public class ThemeSpinnerAdapter extends ArrayAdapter<String> {
    private final int clipPosition;

    /**
     * layoutId serves both the closed spinner and the drop-down rows, so its root must be a
     * TextView for the cast below.
     */
    public ThemeSpinnerAdapter(Activity activity, int layoutId, List<String> themes, int clipPosition) {
        super(activity, layoutId, themes);
        setDropDownViewResource(layoutId);
        this.clipPosition = clipPosition;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        boolean own = MyApplicationVideoMaker.textItems.get(clipPosition).getTheme() == position;
        // Set both ways because rows are recycled; a reused bold row would otherwise stay bold.
        view.setTypeface(null, own ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
