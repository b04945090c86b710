/*
 * Binds the template editor's slots in a RecyclerView: each row shows its 1-based slot number and
 * the picture at its item's path, loaded by Glide. A tap stores the row's position in the editor's
 * currentImageIndex, then opens the system image picker with request code 9162, so the editor's
 * result handling knows which slot to fill. The row count comes from count, not from the size of
 * items.
 */
package adapter;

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

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;
import ixtedex.videomaker.R;
import of.ImageItem;

/**
 * The template editor's slots: each slot's picture, numbered; a tap picks a photo for that slot
 * (request 9162, answered in the editor).
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.Holder> {
    private final Activity activity;
    private final int count;
    private final ArrayList<ImageItem> items;

    public ImageListAdapter(Activity activity, int count, ArrayList<ImageItem> items, NV_VideoEditorActivity.ImageItemListener listener) {
        this.activity = activity;
        // count must not exceed items.size(), since binding a position reads items.get(position).
        this.count = count;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_image_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.number.setText(String.valueOf(position + 1));
        Glide.with(activity).load(items.get(position).path).into(holder.image);
        holder.itemView.setOnClickListener(view -> {
            ((NV_VideoEditorActivity) activity).currentImageIndex = position;
            // The index stored just above tells the editor which slot the picked photo is for; the
            // cast needs the activity to be an NV_VideoEditorActivity.
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 9162);
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView number;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.ivSlot);
            number = view.findViewById(R.id.tvSlotNumber);
        }
    }
}
