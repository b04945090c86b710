package ixtedex.videomaker.slideshowver2.editorVideoMaker;

import adapters.ThumbAdapter;

import editorcallbacks.FrameCallback;

import effects.StickerEffect;

import java.util.ArrayList;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.AddStickerOverlay1VideoMaker;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;

/**
 * The frame panel: the frames of <data dir>/effect/assets/frame, one folder each. A tap hands the
 * callback a frame that covers the whole picture for the whole video.
 */
public final class FrameChooser extends Chooser {
    public ArrayList<StickerEffect> frames;

    public FrameChooser(final EditorActivityVideoMaker activity, final FrameCallback callback) {
        super(activity);
        ThumbAdapter adapter = showList(activity, "Frame", position -> {
            StickerPropertyModel model = new StickerPropertyModel();
            model.setType_sticker(AddStickerOverlay1VideoMaker.TYPE_STICKER.FRAME_OVERLAY);
            model.setmEffect(frames.get(position));
            model.setStartTime(0);
            model.setEndTime((int) activity.totalDuration);
            model.setDuration((int) activity.totalDuration);
            // A unit picture with the frame centred on it at its own size: the editor gets width 1
            // at x 0, y 0.
            model.setSizeWidth(1);
            model.setSizeHight(1);
            model.setViewWidth(1.0f);
            model.setViewHeight(1.0f);
            model.setxLocation(0.5f);
            model.setyLocation(0.5f);
            callback.onFrameSelected(model);
        });
        frames = listEffects("effect/assets/frame", adapter);
    }

    @Override
    public void initContent() {
        inflate(getContext(), R.layout.lut_filter_view_videomaker, this);
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }
}
