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
 * Templates in a two-column grid, each rowHeight tall with its picture and title; a click opens the
 * template list on this grid's templates at that position.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.Holder> {
    public final ArrayList<ProjectInfo> items;
    private final Activity activity;
    private final int rowHeight;

    public VideoGridAdapter(Activity activity, ArrayList<ProjectInfo> items, int rowHeight) {
        this.activity = activity;
        this.items = items;
        this.rowHeight = rowHeight;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_video_grid, parent, false);
        view.getLayoutParams().height = rowHeight;
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ProjectInfo item = items.get(position);
        holder.title.setText(item.title);
        Glide.with(activity).load(StubServer.resolve(item.thumbUrl)).into(holder.thumb);
        holder.itemView.setOnClickListener(view -> {
            Constant.videoviewModels = new ArrayList<>(items);
            activity.startActivity(new Intent(activity, NV_VideoListActivity.class).putExtra("position", "" + position));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView title;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.ivThumb);
            title = view.findViewById(R.id.tvTitle);
        }
    }
}
