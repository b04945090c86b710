package ixtedex.videomaker.slideshowver2.thumblineVideoMaker.barVideoMaker;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.utilsVideoMaker.Constant;
import ixtedex.videomaker.slideshowver2.ProjectJson;

/**
 * A click on the action label deletes the overlay selected by the long click (its index and its
 * selected state, as the music's index 1 may also be an editor object's id): from the timeline,
 * the project and, for a filter, the editor; deleting the music stops it. The label hides.
 */
public class BarSelectClickListener implements View.OnClickListener {
    public final OverlayThumbLineBar bar;

    public BarSelectClickListener(OverlayThumbLineBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        for (ThumbLineOverlay overlay : new ArrayList<>(MyApplicationVideoMaker.thumbLines)) {
            if (overlay.index == bar.selectedIndex && overlay.state == ThumbLineOverlay.STATE_SELECTED) {
                ((ViewGroup) overlay.container.getParent()).removeView(overlay.container);
                MyApplicationVideoMaker.thumbLines.remove(overlay);
                ProjectJson.remove(overlay.stickerModel);
                if (overlay.type == ThumbLineOverlay.TYPE.FILTER) {
                    bar.videoEditor.deleteFilter(overlay.index);
                } else if (overlay.type == ThumbLineOverlay.TYPE.AUDIO_MIX) {
                    Constant.yourAudioPath = "";
                    if (bar.activity.mediaPlayer != null) {
                        bar.activity.mediaPlayer.release();
                        bar.activity.mediaPlayer = null;
                    }
                }
            }
        }
        bar.activity.actionLabelView.setVisibility(View.GONE);
    }
}
