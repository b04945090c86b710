package ixtedex.videomaker.slideshowver2.editorVideoMaker;

import adapters.ThumbAdapter;

import editorcallbacks.FrameCallback;

import effects.StickerEffect;

import java.util.ArrayList;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;

/**
 * The frame panel: the frames of <data dir>/effect/assets/frame, one folder each. A tap hands the
 * frame to the callback, which lays it over the whole video.
 */
public final class FrameChooser extends Chooser {
    public ArrayList<StickerEffect> frames;

    public FrameChooser(final EditorActivityVideoMaker activity, final FrameCallback callback) {
        super(activity);
        ThumbAdapter adapter = showList(activity, "Frame", position -> callback.onFrameSelected(frames.get(position)));
        frames = listEffects("effect/assets/frame", adapter);
    }
}
