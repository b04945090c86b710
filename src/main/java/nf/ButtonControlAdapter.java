/*
 * Entry names come from the preview_panels string array, read once at construction, so the count
 * stays fixed for the adapter's life. For example, position 0 opens panel 1.
 */
package nf;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** The preview's panel buttons; button i opens panel i + 1. */
public class ButtonControlAdapter extends OptionAdapter {
    private final String[] names;

    public ButtonControlAdapter(PreviewActivity preview) {
        super(preview);
        names = preview.getResources().getStringArray(R.array.preview_panels);
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        holder.name.setText(names[position]);
        holder.itemView.setOnClickListener(v -> preview.showControlPanel(position + 1));
    }

    @Override
    public int getItemCount() {
        return names.length;
    }
}
