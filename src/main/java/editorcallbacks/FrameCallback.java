/*
 * Turns a frame effect into a full-length overlay: builds a StickerPropertyModel spanning 0 to the
 * editor's total duration, registers the frame's files as a GIF with the video editor, and puts it
 * on the timeline under the id returned.
 */
package editorcallbacks;

import effects.StickerEffect;
import ixtedex.videomaker.slideshowver2.AddStickerOverlay1VideoMaker;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;
import ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker.ThumbLineOverlay;

/** A frame chosen in the editor's frame panel covers the whole video, over its full size. */
public class FrameCallback {
    public final EditorActivityVideoMaker activity;

    public FrameCallback(EditorActivityVideoMaker activity) {
        this.activity = activity;
    }

    public void onFrameSelected(StickerEffect frame) {
        StickerPropertyModel model = new StickerPropertyModel();
        model.setType_sticker(AddStickerOverlay1VideoMaker.TYPE_STICKER.FRAME_OVERLAY);
        model.setmEffect(frame);
        model.setStartTime(0);
        // The cast keeps only the whole part of totalDuration for both end time and duration.
        model.setEndTime((int) activity.totalDuration);
        model.setDuration((int) activity.totalDuration);
        model.setStickerWidth(1);
        // The id returned by addGif is what ties the model to its timeline overlay.
        int id = activity.videoEditor.addGif(frame.name, frame.effectPath);
        model.setmIdentifyId(id);
        activity.addOverlayToTimeline(id, model, ThumbLineOverlay.TYPE.GIF);
    }
}
