package nf;

import java.io.IOException;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.PreviewActivity;
import ixtedex.videomaker.slideshowver2.apidataVideoMaker.ConfigValues;
import overlay.OverlayItem;

/**
 * The effects of one kind (assets slideshow/effect/&lt;kind&gt;/&lt;effect&gt;/, one picture per
 * frame). The chosen effect's pictures become the stickers drawn over the frames in turn.
 */
public class EffectAdapter extends AssetListAdapter {

    public EffectAdapter(PreviewActivity preview, ConfigValues.TypeEffect type) {
        super(preview, "slideshow/effect/" + type.name());
    }

    @Override
    protected String thumbnail(String asset) {
        return asset + "/0.png";
    }

    @Override
    protected void choose(String asset) {
        preview.videoMaker.stickers.clear();
        try {
            for (String frame : asset == null ? new String[0] : preview.getAssets().list(asset)) {
                OverlayItem item = new OverlayItem();
                item.imagePath = copy(asset + "/" + frame);
                preview.videoMaker.stickers.add(item);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // the pictures are loaded at the video's size, then the frames are made again
        MyApplicationVideoMaker.rescaleStickers = true;
        preview.loadOverlayImages(preview.videoMaker.stickers);
    }
}
