/*
 * Each tap makes the volume panel visible. A panel that is already visible stays so, since nothing
 * here hides it.
 */
package music;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivity;

/** Opens the change-music screen's volume panel (3). */
public class VolumeButtonClickListener implements View.OnClickListener {
    private final VideoChangeMusicActivity activity;

    public VolumeButtonClickListener(VideoChangeMusicActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.volumeControlView.setVisibility(View.VISIBLE);
    }
}
