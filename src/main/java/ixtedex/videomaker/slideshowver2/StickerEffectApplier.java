package ixtedex.videomaker.slideshowver2;

import ixtedex.videomaker.slideshowver2.entityVideoMaker.MediaItem;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;

/**
 * Puts one of a template's stickers over the slide it belongs to: the sticker, showing the slide's
 * picture when showItem is set, runs from start to end (ms) among the stickers of the project
 * being saved (ProjectJson's gifs, which the editor restores onto its timeline).
 */
public class StickerEffectApplier {

    public void applySticker(MediaItem item, long start, long end, boolean showItem, StickerPropertyModel sticker) {
        if (showItem && sticker.getmEffect() != null) {
            sticker.getmEffect().imagePath = item.getPath();
        }
        sticker.setStartTime((int) start);
        sticker.setEndTime((int) end);
        ProjectJson.updateTransition(sticker);
    }
}
