package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ThumbAdapter;

import java.io.IOException;
import java.util.ArrayList;

import listener.SubtitleItemClickListener;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.textVideoMaker.FontForm;

/**
 * The subtitle fonts: each shown as "Aa" in its own typeface. It starts with the fonts under the
 * app's assets/fonts (url = the asset path); an item whose icon is "system_font" is the device's
 * font.
 */
public class SubtitleAdapter extends RecyclerView.Adapter<ThumbAdapter.Holder> {
    public final Context context;
    public final SubtitleItemClickListener listener;
    public final ArrayList<FontForm> items = new ArrayList<>();
    public boolean showHeader;

    public SubtitleAdapter(Context context, SubtitleItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        try {
            for (String name : context.getAssets().list("fonts")) {
                FontForm font = new FontForm();
                font.setName(name);
                font.setUrl("fonts/" + name);
                items.add(font);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The typeface of font: the device's, or the asset's. */
    public static Typeface typeface(Context context, FontForm font) {
        return font.getIcon().equals("system_font") ? Typeface.DEFAULT : Typeface.createFromAsset(context.getAssets(), font.getUrl());
    }

    @Override
    public ThumbAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumb_videomaker, parent, false));
    }

    @Override
    public void onBindViewHolder(final ThumbAdapter.Holder holder, int position) {
        holder.label.setText("Aa");
        holder.label.setTypeface(typeface(context, items.get(position)));
        holder.itemView.setOnClickListener(view -> listener.onItemClick(items.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
