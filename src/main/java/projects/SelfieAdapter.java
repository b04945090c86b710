package projects;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** The last selfie on the home screen: the picture and its name, in a project row. */
public class SelfieAdapter extends RecentAdapter {

    public SelfieAdapter(Context context, ArrayList<ProjectEntry> entries, int rowHeight) {
        super(context, entries, rowHeight);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ProjectEntry entry = entries.get(position);
        holder.name.setText(entry.name);
        Glide.with(context).load(entry.folderPath).into(holder.preview);
    }
}
