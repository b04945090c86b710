package nf;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** A list in one of the preview's panels, each entry an OptionHolder. */
public abstract class OptionAdapter extends RecyclerView.Adapter<OptionHolder> {
    protected final PreviewActivity preview;

    OptionAdapter(PreviewActivity preview) {
        this.preview = preview;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(parent);
    }
}
