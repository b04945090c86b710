/*
 * Shows the subtitle font categories as thumb items: the selected entry is labelled "Fonts" and
 * marked selected, the others get an empty label. Entries are added to the public items list from
 * outside, and no clicks are handled here.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ThumbAdapter;

import item.SubtitleEntry;

import java.util.ArrayList;

import ixtedex.videomaker.R;

/** The categories of the subtitle fonts; the selected one is shown selected. */
public class SubtitleCategoryAdapter extends RecyclerView.Adapter<ThumbAdapter.Holder> {
    public final ArrayList<SubtitleEntry> items = new ArrayList<>();
    public boolean showHeader;

    @Override
    public ThumbAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb_videomaker, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbAdapter.Holder holder, int position) {
        // Label and selected state are both set on every bind, so a recycled view never keeps a
        // previous category's text or highlight.
        holder.label.setText(items.get(position).selected ? "Fonts" : "");
        holder.itemView.setSelected(items.get(position).selected);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
