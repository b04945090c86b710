/*
 * Queries the media store each time the view is built, newest first, and turns each row into a
 * MediaItem; subclasses change only the store URI and the duration column, so the same code serves
 * the video tab. The selection lives in the application-wide list, not in this fragment, so
 * membership is checked by path and holds across tabs; each toggle redraws the whole grid and
 * reports the full selection to the listener.
 */
package fragments;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.slideshowver2.entityVideoMaker.MediaItem;
import listeners.SelectionListener;

/**
 * The media picker's photo tab: the device's pictures, newest first, three a row. A tap adds one
 * to the selection (MyApplicationVideoMaker.mediaItems, at most 300) or takes it out; selected
 * ones show faded.
 */
public class PhotoListFragment extends Fragment {
    public SelectionListener listener;
    public MediaAdapter mediaAdapter;
    public final ArrayList<MediaItem> media = new ArrayList<>();

    /** The store this tab lists. */
    protected Uri getStoreUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /** The column of each item's length: none for pictures (they get 0). */
    protected String getDurationColumn() {
        // A literal "0" in the projection makes the query return 0 in every row, so
        // cursor.getInt(2) below gives 0 for pictures.
        return "0";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared first so that building the view again does not list each item twice.
        media.clear();
        Cursor cursor = requireContext().getContentResolver().query(getStoreUri(),
                new String[]{"_id", "_data", getDurationColumn()}, null, null, "date_added DESC");
        while (cursor != null && cursor.moveToNext()) {
            // Column order follows the projection: 0 is _id, 1 is _data, 2 the duration.
            MediaItem item = new MediaItem(ContentUris.withAppendedId(getStoreUri(), cursor.getLong(0)), cursor.getString(1), null, 0, 0);
            item.setDuration(cursor.getInt(2));
            // Compared by reference with the pictures' URI constant: the photo tab gets type 10,
            // the video tab 11.
            item.setmType(getStoreUri() == MediaStore.Images.Media.EXTERNAL_CONTENT_URI ? 10 : 11);
            media.add(item);
        }
        // A null cursor leaves the list empty; the loop above stops at once in that case.
        if (cursor != null) {
            cursor.close();
        }
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        mediaAdapter = new MediaAdapter();
        list.setAdapter(mediaAdapter);
        return list;
    }

    /**
     * Linear search by path, returning -1 when the item is not selected; it runs once per bound
     * cell, so its cost grows with the selection's size.
     */
    private int indexInSelection(MediaItem item) {
        for (int i = 0; i < MyApplicationVideoMaker.mediaItems.size(); i++) {
            if (MyApplicationVideoMaker.mediaItems.get(i).getPath().equals(item.getPath())) {
                return i;
            }
        }
        return -1;
    }

    /** Adds the item to the selection or takes it out. */
    public void toggle(MediaItem item) {
        int index = indexInSelection(item);
        // Already selected: removed at its index. Not selected with 300 already chosen: nothing is
        // added, yet the grid and listener are still updated.
        if (index >= 0) {
            MyApplicationVideoMaker.mediaItems.remove(index);
        } else if (MyApplicationVideoMaker.mediaItems.size() < 300) {
            MyApplicationVideoMaker.mediaItems.add(item);
        }
        mediaAdapter.notifyDataSetChanged();
        listener.onSelectionChanged(MyApplicationVideoMaker.mediaItems);
    }

    /** The tab's grid. */
    public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            // Cells are square, a third of the parent's width each.
            view.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() / 3, parent.getWidth() / 3));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MediaItem item = media.get(position);
            Glide.with(holder.itemView).load(item.getPath()).into((ImageView) holder.itemView);
            // Selected cells are drawn at 40% opacity.
            holder.itemView.setAlpha(indexInSelection(item) >= 0 ? 0.4f : 1f);
            holder.itemView.setOnClickListener(v -> toggle(item));
        }

        @Override
        public int getItemCount() {
            return media.size();
        }
    }
}
