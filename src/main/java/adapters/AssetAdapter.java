/*
 * Lists the files of one assets folder as 64 dp square tiles: a name ending in .ttf shows the text
 * "Abc" in that font, any other file shows its decoded bitmap as the tile's background. A click
 * passes the full asset path, folder plus "/" plus name, to the Pick callback. Names are read once
 * in the constructor, so the list does not change afterwards.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;

/** The files of an assets folder, pictures shown as themselves and fonts as a sample; a click hands on the file's asset path. */
public class AssetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final String folder;
    private final String[] names;
    private final Pick pick;

    public AssetAdapter(Context context, String folder, Pick pick) {
        this.context = context;
        this.folder = folder;
        this.pick = pick;
        try {
            // A folder that cannot be listed fails construction with a RuntimeException instead of
            // leaving names unset.
            names = context.getAssets().list(folder);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Decodes an asset into a Bitmap; try-with-resources closes the stream, and an I/O failure
     * becomes a RuntimeException.
     */
    public static Bitmap load(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 64 dp in pixels: on a screen of density 2.0 that is 64 * 2.0 = 128 px per side.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String path = folder + "/" + names[position];
        TextView view = (TextView) holder.itemView;
        // Only the exact, case-sensitive .ttf suffix selects font mode; every other file is
        // decoded as a picture.
        if (path.endsWith(".ttf")) {
            view.setText("Abc");
            view.setTypeface(Typeface.createFromAsset(context.getAssets(), path));
        } else {
            view.setBackground(new BitmapDrawable(context.getResources(), load(context, path)));
        }
        view.setOnClickListener(v -> pick.picked(path));
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public interface Pick {
        void picked(String path);
    }
}
