package listener;

import item.TransitionItem;

import effects.StickerEffect;

import ixtedex.videomaker.slideshowver2.AddStickerOverlay1VideoMaker;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.ProjectJson;
import ixtedex.videomaker.slideshowver2.editorVideoMaker.TransitionChooser;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;

/**
 * Applies a tapped transition: its code becomes the transition number of the chooser's transition,
 * which the project keeps. Without one, a new transition starts at the playing position for a
 * tenth of the video and goes on the timeline (which keeps it in the project).
 */
public class TransitionListener {
    public final TransitionChooser chooser;

    public TransitionListener(TransitionChooser chooser) {
        this.chooser = chooser;
    }

    public void onTransitionSelected(TransitionItem item) {
        StickerPropertyModel model = chooser.stickerModel;
        if (model == null) {
            EditorActivityVideoMaker editor = chooser.editorActivity;
            model = new StickerPropertyModel();
            model.setType_sticker(AddStickerOverlay1VideoMaker.TYPE_STICKER.TRANSITION);
            model.setmEffect(new StickerEffect(-1, item.label, "#333333", "", "", "", ""));
            model.setStartTime((int) editor.videoEditor.getCurrentPosition());
            model.setDuration((int) editor.videoEditor.getVideoDuration() / 10);
            model.setEndTime(model.getStartTime() + model.getDuration());
            model.setTransnumber(item.code);
            editor.addStickerToTimeline(model);
            chooser.stickerModel = model;
        } else {
            model.setTransnumber(item.code);
            ProjectJson.updateTransition(model);
        }
    }
}
