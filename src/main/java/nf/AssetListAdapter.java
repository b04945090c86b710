package nf;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;
import storage.StoragePaths;

/** A preview panel's pictures from an assets folder, after "None"; a tap hands the choice on. */
public abstract class AssetListAdapter extends OptionAdapter {
    protected final String folder;
    protected String[] entries = new String[0];

    AssetListAdapter(PreviewActivity preview, String folder) {
        super(preview);
        this.folder = folder;
        try {
            // a listing may give the files below the folder with their subpaths: one entry per first segment
            Set<String> names = new LinkedHashSet<>();
            for (String entry : preview.getAssets().list(folder)) {
                names.add(entry.split("/")[0]);
            }
            entries = names.toArray(new String[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        if (position == 0) {
            holder.name.setText(R.string.none);
            holder.itemView.setOnClickListener(v -> choose(null));
            return;
        }
        String asset = folder + "/" + entries[position - 1];
        Glide.with(preview).load("file:///android_asset/" + thumbnail(asset)).into(holder.image);
        holder.itemView.setOnClickListener(v -> choose(asset));
    }

    @Override
    public int getItemCount() {
        return entries.length + 1;
    }

    /** The picture that shows an entry. */
    protected String thumbnail(String asset) {
        return asset;
    }

    /** Hands on the chosen entry, null for "None". */
    protected abstract void choose(String asset);

    /** Copies an asset into the temp folder (under a flattened name) and gives the copy's path. */
    protected String copy(String asset) {
        String path = new File(StoragePaths.tempDir, asset.replace('/', '_')).getAbsolutePath();
        preview.videoMaker.copyAsset(asset, path);
        return path;
    }
}
