/*
 * Turns a list of sticker items into their asset thumbnail paths and hands them to ThumbAdapter,
 * which does all the drawing.
 */
package com.dalteza.videomaker.adapter;

import android.content.Context;

import com.dalteza.videomaker.filter.ArrayListForCheckBOSTItem;

import java.util.ArrayList;

/**
 * The stickers of a category, shown by their thumbnails in the assets.
 */
public class ItemAdapter extends ThumbAdapter {

    public ItemAdapter(Context context, ArrayList<ArrayListForCheckBOSTItem> items) {
        super(context, thumbs(items));
    }

    /**
     * Keeps the items' order, so cell i shows items.get(i); an empty list gives no cells.
     */
    private static String[] thumbs(ArrayList<ArrayListForCheckBOSTItem> items) {
        String[] thumbs = new String[items.size()];
        for (int i = 0; i < thumbs.length; i++) {
            thumbs[i] = items.get(i).getDrawableThumb();
        }
        return thumbs;
    }
}
