/*
 * Each grid cell is itself an ImageView. Glide loads the photo's path into it and shows a
 * placeholder while it loads, and a tap reports that photo through the listener field, which must
 * be set before any tap.
 */
package nb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import ixtedex.videomaker.R;
import of.ImageItem;
import rb.ImageSelectListener;

/** The photos of the album the picker shows; a tap tells the listener. */
public class ImageGridAdapter extends ImageListAdapter {
    public ImageSelectListener listener;

    public ImageGridAdapter(Activity activity, List<ImageItem> images) {
        super(activity, images);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_image_grid_videomaker, parent, false);
        }
        final ImageItem image = items.get(position);
        // The inflated view is cast straight to ImageView, so the grid item layout's root must be
        // an ImageView.
        Glide.with(activity).load(image.path).centerCrop()
                .placeholder(R.drawable.__picker_ic_photo_black_48dp_videomaker).into((ImageView) view);
        // A new handler replaces the one left on a reused cell, so a tap reports the photo the
        // cell shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageSelected(image);
            }
        });
        return view;
    }
}
