package nf;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** "Add label", then the video's labels; a tap opens the label editor on a new or that label. */
public class LabelsAdapter extends OptionAdapter {

    public LabelsAdapter(PreviewActivity preview) {
        super(preview);
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        if (position == 0) {
            holder.name.setText(R.string.add_label);
        } else {
            holder.image.setImageBitmap(preview.videoMaker.textOverlays.get(position - 1).bitmap);
        }
        holder.itemView.setOnClickListener(v -> preview.openLabelEditor(position - 1));
    }

    @Override
    public int getItemCount() {
        return preview.videoMaker.textOverlays.size() + 1;
    }
}
