/*
 * Hides the change-music activity's volume control view when clicked. The action number passed in
 * is not kept.
 */
package controls;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivity;

/** Closes the change-music screen's volume panel (5). */
public class CloseVolumeClickListener implements View.OnClickListener {
    private final VideoChangeMusicActivity activity;

    public CloseVolumeClickListener(VideoChangeMusicActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.volumeControlView.setVisibility(View.GONE);
    }
}
