/*
 * Inflates item_preview_option with the parent's context but does not attach it, because
 * RecyclerView attaches it itself. The picture and name views are looked up once, so later binds
 * reuse them.
 */
package nf;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ixtedex.videomaker.R;

/** One entry of a preview panel's list: a picture and a name. */
public class OptionHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView name;

    public OptionHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_option, parent, false));
        image = itemView.findViewById(R.id.ivOption);
        name = itemView.findViewById(R.id.tvOption);
    }
}
