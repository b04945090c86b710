package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;

/** Range callback of the one overlay of its kind (the music): its range and track are saved. */
public class TypedOverlayCallback extends StickerOverlayCallback {
    public TypedOverlayCallback(ThumbLineOverlay.TYPE type, StickerPropertyModel model) {
        super(model, type, 1, null);
    }
}
