/*
 * Backs the editor panels' lists with two parallel lists, labels and thumbs, filled through add so
 * that index i of each describes item i. Binding shows the label, hides the thumbnail when its
 * thumb is null and otherwise loads the path with Glide. A tap reports the holder's current
 * position to click. The subclasses here pass null to the constructor and set click afterwards, so
 * click must be set before the first tap. inflateList places the adapter in a grid page.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ixtedex.videomaker.R;

/**
 * A list of the editor's panels: each item a label under a thumbnail (an image path, or none).
 * A tap reports the item's position.
 */
public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.Holder> {
    public interface ItemClick {
        void onItemClick(int position);
    }

    public final ArrayList<String> labels = new ArrayList<>();
    public final ArrayList<String> thumbs = new ArrayList<>();
    /**
     * It is public and not final so that a subclass can assign its handler after super(); a tap
     * while it is still null throws a NullPointerException.
     */
    public ItemClick click;

    public ThumbAdapter(ItemClick click) {
        this.click = click;
    }

    /**
     * Adds to both lists together so their sizes stay equal, because getItemCount counts labels
     * only.
     */
    public void add(String label, String thumb) {
        labels.add(label);
        thumbs.add(thumb);
    }

    /** A page of a panel's pager: this list in a grid of columns. */
    public RecyclerView inflateList(LayoutInflater inflater, ViewGroup container, int columns) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_list_videomaker, container, false);
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), columns));
        list.setAdapter(this);
        return list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb_videomaker, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.label.setText(labels.get(position));
        // Visibility is set on every bind, so a recycled holder that showed a picture hides it
        // again for an item that has none.
        holder.thumb.setVisibility(thumbs.get(position) == null ? View.GONE : View.VISIBLE);
        if (thumbs.get(position) != null) {
            Glide.with(holder.thumb).load(thumbs.get(position)).into(holder.thumb);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is looked up at tap time rather than captured at bind.
                click.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView label;

        public Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.imgThumb);
            label = view.findViewById(R.id.tvThumb);
        }
    }
}
