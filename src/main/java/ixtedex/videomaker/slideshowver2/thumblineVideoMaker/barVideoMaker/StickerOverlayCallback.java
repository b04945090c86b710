package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

import com.trinity.editor.TrinityVideoEditor;

import ixtedex.videomaker.slideshowver2.AddStickerOverlay1VideoMaker;
import ixtedex.videomaker.slideshowver2.ProjectJson;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;

/**
 * A timeline overlay's new range (when it is made and after each handle drag): kept in its model,
 * sent to the editor (GIFs and frames through updateGifAll, effects through updateAction) and
 * saved in the project under the overlay's kind. The whole-video background transition is not
 * saved: the editor makes it anew each time a project opens.
 */
public class StickerOverlayCallback implements ThumbLineOverlay.RangeListener {
    public final StickerPropertyModel model;
    public final ThumbLineOverlay.TYPE type;
    public final int key;
    public final TrinityVideoEditor editor;

    public StickerOverlayCallback(StickerPropertyModel model, ThumbLineOverlay.TYPE type, int key, TrinityVideoEditor editor) {
        this.model = model;
        this.type = type;
        this.key = key;
        this.editor = editor;
    }

    @Override
    public void onRangeChanged(long start, long end, long duration) {
        model.setStartTime((int) start);
        model.setEndTime((int) end);
        model.setDuration((int) duration);
        if (model.isBackgroundTransition()) {
            return;
        }
        switch (type) {
            case GIF:
                editor.updateGifAll(key, model.getmEffect().name, model.getmEffect().effectPath, start, end,
                        model.getStickerWidth(), model.getStickerX(), model.getStickerY(), model.getStickerRotate(),
                        model.getStickerAlpha(), model.getTypeSlideIn(), model.getTransnumber(), model.getFps(),
                        model.getTimeTransition());
                if (model.getType_sticker() == AddStickerOverlay1VideoMaker.TYPE_STICKER.FRAME_OVERLAY) {
                    ProjectJson.updateFrameOverlay(model);
                } else {
                    ProjectJson.updateTransition(model);
                }
                break;
            case FILTER_EFFECT:
                editor.updateAction(start, end, key);
                ProjectJson.updateEffect(model);
                break;
            case FILTER:
                ProjectJson.updateFilter(model);
                break;
            case OVERLAY:
                ProjectJson.addFilterOverlay(model);
                break;
            case AUDIO_MIX:
                ProjectJson.setMusic(model.getMusic());
                break;
            default:
                ProjectJson.updateTransition(model);
                break;
        }
    }
}
