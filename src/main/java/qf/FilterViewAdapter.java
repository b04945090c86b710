/*
 * Binds each row to the thumbnail and the filter at the same position, and reports a tap to the
 * listener with that filter. The row count comes from thumbnails, so filters needs at least as
 * many entries.
 */
package qf;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fa.FilterSelectListener;
import nf.OptionHolder;

/** The video filters' thumbnails (the first slide drawn through each); a tap chooses the filter. */
public class FilterViewAdapter extends RecyclerView.Adapter<OptionHolder> {
    private final List<Bitmap> thumbnails;
    private final FilterSelectListener listener;
    private final List<FilterHelper.Filter> filters;

    public FilterViewAdapter(List<Bitmap> thumbnails, FilterSelectListener listener, Context context, List<FilterHelper.Filter> filters) {
        this.thumbnails = thumbnails;
        this.listener = listener;
        this.filters = filters;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(parent);
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        holder.image.setImageBitmap(thumbnails.get(position));
        holder.name.setText(filters.get(position).name);
        // The click lambda captures the bound position, so a tap reports the filter matched to
        // that thumbnail by index.
        holder.itemView.setOnClickListener(v -> listener.onFilterSelected(filters.get(position)));
    }

    @Override
    public int getItemCount() {
        // Counts thumbnails, not filters; each bound position is also read from filters.
        return thumbnails.size();
    }
}
