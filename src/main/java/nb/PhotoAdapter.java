package nb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import eb.AdapterDecorator;
import ixtedex.videomaker.R;
import of.ImageItem;

/**
 * The strip of picked photos. Mode 1 (the picker) shows them plain; mode 2 (the arranging screen)
 * frames the selected one. A tap tells the listener the position; a drag moves the photo in the list.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> implements AdapterDecorator.DraggableAdapter {
    public final int mode;
    public final List<ImageItem> photos;
    public final Activity activity;
    public final OnPhotoClickListener listener;

    /** Told which photo of the strip was tapped. */
    public interface OnPhotoClickListener {
        void onPhotoClick(int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }

    public PhotoAdapter(int mode, List<ImageItem> photos, Activity activity, OnPhotoClickListener listener) {
        this.mode = mode;
        this.photos = photos;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.item_photo_strip_videomaker, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ImageItem photo = photos.get(position);
        holder.itemView.setBackgroundColor(mode == 2 && photo.isSelected ? 0xFF00BCD4 : 0);
        Glide.with(activity).load(photo.path).centerCrop().into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhotoClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /** Stable while the photo moves in the strip: the picked entry itself. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(photos.get(position));
    }

    @Override
    public void moveItem(int from, int to) {
        photos.add(to, photos.remove(from));
        notifyItemMoved(from, to);
    }
}
