package ixtedex.videomaker.slideshowver2.editorVideoMaker;

import android.view.View;

import adapters.ThumbAdapter;

import com.trinity.editor.TrinityVideoEditor;

import effects.StickerEffect;

import java.util.ArrayList;

import ixtedex.videomaker.R;
import ixtedex.videomaker.slideshowver2.AddStickerOverlay1VideoMaker;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.entityVideoMaker.MediaItem;
import ixtedex.videomaker.slideshowver2.stickerdemoVideoMaker.modelVideoMaker.StickerPropertyModel;
import ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker.OverlayThumbLineBar;
import ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker.ThumbLineOverlay;

/**
 * The effects panel: the effect folders of <data dir>/effect/assets/action. A tap adds the effect
 * to the video from the playing position for a tenth of its length, on the timeline (which keeps
 * it in the project).
 */
public final class EffectChooser extends Chooser {
    public final EditorActivityVideoMaker activity;
    public final View effectControls;
    public ArrayList<StickerEffect> effects;

    public EffectChooser(final EditorActivityVideoMaker activity, ArrayList<MediaItem> mediaItems,
            final TrinityVideoEditor videoEditor, OverlayThumbLineBar thumbLineBar) {
        super(activity);
        this.activity = activity;
        effectControls = findViewById(R.id.rootvewSpace);
        ThumbAdapter adapter = showList(activity, "Effect", position -> {
            StickerEffect effect = effects.get(position);
            int start = (int) videoEditor.getCurrentPosition();
            int duration = (int) videoEditor.getVideoDuration() / 10;
            int id = videoEditor.addAction(effect.effectPath);
            videoEditor.updateAction(start, start + duration, id);
            StickerPropertyModel model = new StickerPropertyModel();
            model.setType_sticker(AddStickerOverlay1VideoMaker.TYPE_STICKER.FILTER_EFFECT);
            model.setmEffect(effect);
            model.setmIdentifyId(id);
            model.setStartTime(start);
            model.setDuration(duration);
            model.setEndTime(start + duration);
            activity.addOverlayToTimeline(id, model, ThumbLineOverlay.TYPE.FILTER_EFFECT);
        });
        effects = listEffects("effect/assets/action", adapter);
    }

    /** Back in the editor: the effect controls go and the timeline's zoom buttons come back. */
    public void onBack() {
        effectControls.setVisibility(View.GONE);
        activity.zoomInButton.setVisibility(View.VISIBLE);
        activity.zoomOutButton.setVisibility(View.VISIBLE);
    }
}
