/*
 * The home screen's grid of template cards, built from a list of ProjectInfo. Each card is
 * inflated at a fixed height and filled with a title and a thumbnail that Glide loads from the
 * resolved address. Tapping a card copies the whole list into the static Constant.videoviewModels,
 * then starts NV_VideoListActivity with the tapped index as a string extra.
 */
package videogrid;

import android.app.Activity;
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
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoListActivity;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;
import models.ProjectInfo;
import server.StubServer;

/**
 * The home screen's popular templates, two a row of rowHeight px: thumbnail and title. A tap opens
 * the template list on the shown templates at the tapped one.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.Holder> {
    public final Activity activity;
    public final ArrayList<ProjectInfo> items;
    public final int rowHeight;

    public VideoGridAdapter(Activity activity, ArrayList<ProjectInfo> items, int rowHeight) {
        this.activity = activity;
        this.items = items;
        this.rowHeight = rowHeight;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_video_grid_videomaker, parent, false);
        // Inflated with the parent so that layout params exist to change; every card gets the same
        // height, rowHeight pixels.
        view.getLayoutParams().height = rowHeight;
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ProjectInfo item = items.get(position);
        holder.title.setText(item.title);
        // The thumbnail address goes through StubServer.resolve before Glide loads it into the
        // card.
        Glide.with(activity).load(StubServer.resolve(item.thumbnail)).into(holder.thumbnail);
        holder.itemView.setOnClickListener(v -> {
            // A new list is made, so later changes to items leave the static copy as it was at the
            // tap.
            Constant.videoviewModels = new ArrayList<>(items);
            Intent intent = new Intent(activity, NV_VideoListActivity.class);
            // The index goes as a String: the fourth card sends "3", so it has to be read back as
            // a string extra.
            intent.putExtra("position", "" + position);
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the thumbnail and title views once for each inflated card, and binding reuses them.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView title;

        public Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imgThumb);
            title = view.findViewById(R.id.tvTitle);
        }
    }
}
