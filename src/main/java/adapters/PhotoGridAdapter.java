/*
 * Shows the chosen media as 64 dp centre-cropped thumbnails read straight from the shared list
 * MyApplicationVideoMaker.mediaItems, with no copy of its own. A tap reports the holder's current
 * position to the ItemClickListener. A drag through AdapterDecorator calls moveItem, which
 * reorders that same shared list, so every screen reading it sees the new order.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import dimens.DimenUtil;
import dragdrop.AdapterDecorator;
import ixtedex.videomaker.MyApplicationVideoMaker;
import mediaselect.ItemClickListener;

import java.util.Collections;

/** The media picker's selection strip: MyApplicationVideoMaker.mediaItems in order, draggable. */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.Holder> implements AdapterDecorator.DraggableAdapter {
    public final Activity activity;
    public final ItemClickListener listener;

    public PhotoGridAdapter(Activity activity, ItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(activity);
        int size = DimenUtil.dpToPx(activity, 64);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Glide.with(activity).load(MyApplicationVideoMaker.mediaItems.get(position).getPath()).into((ImageView) holder.itemView);
        // The position is read at click time, so a holder moved by a drag reports its new place
        // rather than the one it was bound at.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return MyApplicationVideoMaker.mediaItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is tied to the item object rather than to its position, so it moves with the item
        // when two entries are swapped.
        return System.identityHashCode(MyApplicationVideoMaker.mediaItems.get(position));
    }

    @Override
    public void moveItem(int from, int to) {
        // Swaps the two entries: one-step moves 0 to 1 then 1 to 2 turn [A,B,C] into [B,C,A],
        // while a single 0 to 2 call gives [C,B,A].
        Collections.swap(MyApplicationVideoMaker.mediaItems, from, to);
        notifyItemMoved(from, to);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
