/*
 * Builds the overlay list panel. showList creates the thumbnail adapter along with a tap handler,
 * and listEffects then fills the adapter and the overlays list from the folder. A tap builds a
 * model that spans 0 to the activity's total duration at width 1.0. The model's values are handed
 * to the video editor, the id it returns is stored on the model, and the model is then added to
 * the project.
 */
package ixtedex.videomaker.slideshowver2.editorVideoMaker;

import adapters.ThumbAdapter;

import effects.StickerEffect;

import java.util.ArrayList;

import ixtedex.videomaker.slideshowver2.AddStickerOverlay1VideoMaker;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.ProjectJson;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;

/**
 * The overlay panel: the light overlays of <data dir>/filter/overlay, one folder each. A tap lays
 * the overlay over the whole video at full strength, in the editor and in the project.
 */
public final class FilterOverlayChooser extends Chooser {
    /**
     * Assigned only after showList returns, but the tap handler reads this field when a tap
     * happens, not at construction, so it picks the entry at the tapped position.
     */
    public ArrayList<StickerEffect> overlays;

    public FilterOverlayChooser(final EditorActivityVideoMaker activity) {
        super(activity);
        ThumbAdapter adapter = showList(activity, "Overlay", position -> {
            StickerPropertyModel model = new StickerPropertyModel();
            model.setType_sticker(AddStickerOverlay1VideoMaker.TYPE_STICKER.FILTER_OVERLAY);
            model.setmEffect(overlays.get(position));
            model.setStartTime(0);
            // The cast drops any fraction, so a total of 12500.7 gives an end of 12500 ms.
            model.setEndTime((int) activity.totalDuration);
            model.setDuration((int) activity.totalDuration);
            model.setStickerWidth(1.0f);
            // The model's unset placement fields keep their class defaults: stickerX, stickerY and
            // stickerRotate are 0, stickerAlpha is 1, and the transition values are 0. The id the
            // editor returns becomes the model's identify id.
            model.setmIdentifyId(activity.videoEditor.addFilterOverlay(model.getmEffect().name, model.getmEffect().effectPath,
                    model.getStartTime(), model.getEndTime(), model.getStickerWidth(), model.getStickerX(), model.getStickerY(),
                    model.getStickerRotate(), model.getStickerAlpha(), model.getTypeSlideIn(), model.getTransnumber(),
                    model.getFps(), model.getTimeTransition()));
            // Runs after the id is set, so the project entry carries the editor id.
            ProjectJson.addFilterOverlay(model);
        });
        overlays = listEffects("filter/overlay", adapter);
    }
}
