/*
 * Shows the slideshow pictures in a RecyclerView, by default backed by the shared
 * MyApplicationVideoMaker.slides list itself. Because of that, swap reorders the shared list in
 * place, and any code reading slides sees the new order. Each cell is a fixed-height,
 * centre-cropped ImageView that Glide fills from the item's path.
 */
package com.dalteza.videomaker.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

import ixtedex.videomaker.MyApplicationVideoMaker;
import of.ImageItem;

/**
 * The slideshow's pictures in a grid, one square each, in the order that a drag changes.
 */
public class ImageEditAdapter extends RecyclerView.Adapter<ImageEditAdapter.Holder> {
    private final Activity activity;
    private final ArrayList<ImageItem> pictures;

    public ImageEditAdapter(Activity activity) {
        this(activity, MyApplicationVideoMaker.slides);
    }

    ImageEditAdapter(Activity activity, ArrayList<ImageItem> pictures) {
        this.activity = activity;
        this.pictures = pictures;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(activity);
        // The height is 110 dp in pixels, so at density 3.0 it is 330 px; the width fills the
        // column.
        int size = (int) (110 * activity.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        image.setPadding(4, 4, 4, 4);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Binding Glide to the activity ties this load to the activity's lifecycle.
        Glide.with(activity).load(pictures.get(position).path).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    /** Swaps two neighbouring pictures, as a drag passes one over the other. */
    public void swap(int from, int to) {
        // Both from and to must be valid indexes, or Collections.swap throws
        // IndexOutOfBoundsException.
        Collections.swap(pictures, from, to);
        // One move notice describes the exchange only because the two positions are neighbours;
        // the list changes without rebinding either cell.
        notifyItemMoved(from, to);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView image) {
            super(image);
        }
    }
}
