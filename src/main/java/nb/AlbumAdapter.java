/*
 * Albums come from the list and activity held by ImageListAdapter. Row views are reused when the
 * list passes one in, and each bind sets a new click handler. A choice leaves through the public
 * listener field, which must be set before the first tap.
 */
package nb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import ixtedex.videomaker.R;
import of.ImageItem;
import rb.AlbumSelectListener;

/** The picker's albums: each shows its first photo and its name; a tap tells the listener. */
public class AlbumAdapter extends ImageListAdapter {
    public AlbumSelectListener listener;

    public AlbumAdapter(Activity activity, List<ImageItem> albums) {
        super(activity, albums);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A reused row still holds its old name and picture until the lines below overwrite them.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_album_videomaker, parent, false);
        }
        final ImageItem album = items.get(position);
        ((TextView) view.findViewById(R.id.tvAlbumName)).setText(album.albumName);
        Glide.with(activity).load(album.uri).centerCrop().into((ImageView) view.findViewById(R.id.ivAlbum));
        // The handler holds this position's album, so a reused row reports the album it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAlbumSelected(album);
            }
        });
        return view;
    }
}
