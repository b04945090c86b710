/*
 * Backs a grid or strip with a new square ImageView for each cell asked for, decoding its picture
 * from the assets by path; the item is the path and its id is the position.
 */
package com.dalteza.videomaker.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Square thumbnails of pictures in the app's assets, one per path.
 */
public class ThumbAdapter extends BaseAdapter {
    private final Context context;
    private final String[] paths;

    public ThumbAdapter(Context context, String[] paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public Object getItem(int position) {
        return paths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 64 density-independent pixels, e.g. 128 px on a screen of density 2; the padding below
        // is in raw pixels.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        image.setPadding(4, 4, 4, 4);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The path is relative to the assets folder; try-with-resources closes the stream even
        // when decoding fails.
        try (InputStream in = context.getAssets().open(paths[position])) {
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // a missing thumbnail leaves an empty cell
        }
        return image;
    }
}
