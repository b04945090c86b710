/*
 * Each bind and count reads the static slides list in MyApplicationVideoMaker, so the strip shows
 * whatever that list holds when it refreshes.
 */
package nf;

import android.view.View;

import com.bumptech.glide.Glide;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;

/** The slides; a tap opens the single-theme layer for that slide. */
public class ListImageAdapter extends OptionAdapter {

    public ListImageAdapter(PreviewActivity preview) {
        super(preview);
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        String path = MyApplicationVideoMaker.slides.get(position).path;
        Glide.with(preview).load(path).into(holder.image);
        // The label counts from 1: position 0 shows "1".
        holder.name.setText(String.valueOf(position + 1));
        holder.itemView.setOnClickListener(v -> {
            // This stores the tapped slide as the current index. A theme then chosen in the
            // single-theme layer is put into the themes list at this index.
            preview.videoMaker.currentIndex = position;
            Glide.with(preview).load(path).into(preview.singleThemeImage);
            preview.singleThemeLayout.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public int getItemCount() {
        return MyApplicationVideoMaker.slides.size();
    }
}
