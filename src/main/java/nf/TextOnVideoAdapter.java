package nf;

import android.graphics.Color;

import com.dalteza.videomaker.data.ClipData;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;
import of.EffectItem;

/**
 * The texts that can run over the whole video, after "None"; a tap puts the chosen one (or none)
 * on every frame and makes the frames again.
 */
public class TextOnVideoAdapter extends OptionAdapter {
    private final int frames;
    private String[] texts = new String[0];

    public TextOnVideoAdapter(PreviewActivity preview, int frames) {
        super(preview);
        this.frames = frames;
    }

    public void loadData() {
        texts = preview.getResources().getStringArray(R.array.text_on_video);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        holder.name.setText(texts[position]);
        holder.itemView.setOnClickListener(v -> {
            MyApplicationVideoMaker.effectItems.clear();
            if (position > 0) {
                // A ClipData, so that the texts' screen (MyApplicationVideoMaker.textItems) can edit it too.
                EffectItem item = new ClipData();
                item.text = texts[position];
                item.typeTheme = position;
                item.endFrame = frames - 1;
                item.textSize = MyApplicationVideoMaker.previewHeight / 12;
                item.color = Color.WHITE;
                item.shadowColor = Color.BLACK;
                item.shadowRadius = 2;
                item.x = MyApplicationVideoMaker.previewWidth / 10f;
                item.y = MyApplicationVideoMaker.previewHeight * 0.9f;
                MyApplicationVideoMaker.effectItems.add(item);
            }
            preview.applyFilters();
        });
    }

    @Override
    public int getItemCount() {
        return texts.length;
    }
}
