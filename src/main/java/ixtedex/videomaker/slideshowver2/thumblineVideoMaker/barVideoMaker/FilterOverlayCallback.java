package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

import com.trinity.editor.TrinityVideoEditor;

import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;

/** Range callback of the overlays added through addFilterOverlay (filters, effects, stickers). */
public class FilterOverlayCallback extends StickerOverlayCallback {
    public FilterOverlayCallback(StickerPropertyModel model, ThumbLineOverlay.TYPE type, int key, TrinityVideoEditor editor) {
        super(model, type, key, editor);
    }
}
