package adapters;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import of.ImageItem;
import screen.ScreenDimens;

/**
 * The photo viewers' strip of slides: a square thumbnail of each, as tall as the strip
 * (ScreenDimens.screenHeight / 8); a tap hands that slide to the listener.
 */
public class PhotoThumbAdapter extends RecyclerView.Adapter<PhotoThumbAdapter.ThumbHolder> {
    public final List<ImageItem> items;
    private final Activity activity;
    private final OnPhotoClickListener listener;

    public PhotoThumbAdapter(List<ImageItem> items, Activity activity, OnPhotoClickListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    /** The selectdata viewer's form: mode 2, the viewer's strip, the only one shown here. */
    public PhotoThumbAdapter(int mode, List<ImageItem> items, Activity activity, OnPhotoClickListener listener) {
        this(items, activity, listener);
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView thumb = new ImageView(activity);
        int side = ScreenDimens.screenHeight / 8;
        thumb.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ThumbHolder(thumb);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        Glide.with(activity).load(items.get(position).path).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> listener.onPhotoClick(items.get(holder.getAdapterPosition())));
    }

    /** Each slide keeps its id when the strip is reordered. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ThumbHolder extends RecyclerView.ViewHolder {
        ThumbHolder(ImageView thumb) {
            super(thumb);
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(ImageItem item);
    }
}
