/*
 * Binds saved projects to rows. Each row is inflated at the height given to the constructor and
 * filled from its entry. A tap starts the video editor with the entry's jsonPath under
 * "urlResourceJson". The list passed in is stored as given, so changes to it show once the adapter
 * is notified.
 */
package projects;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

/**
 * Saved video projects, one row of rowHeight px each: the first clip, the name and when it was
 * made. A tap opens the project in the video editor (urlResourceJson = its resource.json).
 */
public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.Holder> {
    public final Context context;
    public final ArrayList<ProjectEntry> entries;
    public final int rowHeight;

    public RecentAdapter(Context context, ArrayList<ProjectEntry> entries, int rowHeight) {
        this.context = context;
        this.entries = entries;
        this.rowHeight = rowHeight;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_videomaker, parent, false);
        // Inflating with attachToRoot false still gives the view layout params from the parent, so
        // they are set here and their height can be replaced by rowHeight.
        view.getLayoutParams().height = rowHeight;
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ProjectEntry entry = entries.get(position);
        holder.name.setText(entry.name);
        holder.description.setText(entry.description);
        // Glide loads the preview path into the row's image. Because rows are reused, each bind
        // starts a new load for that view.
        Glide.with(context).load(entry.preview).into(holder.preview);
        // The listener is set again on every bind, so a reused row opens the entry it now shows
        // rather than the one it showed before.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, EditorActivityVideoMaker.class);
            intent.putExtra("urlResourceJson", entry.jsonPath);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView preview;
        public final TextView name;
        public final TextView description;

        /**
         * Looks up the three views once per inflated row, so binding does no lookups.
         */
        public Holder(View view) {
            super(view);
            preview = view.findViewById(R.id.imgPreview);
            name = view.findViewById(R.id.tvName);
            description = view.findViewById(R.id.tvDescription);
        }
    }
}
