package controls;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivity;

/** The change-music screen's volume panel (5): its clicks stop there, off the video below. */
public class VolumeClickListener implements View.OnClickListener {
    public VolumeClickListener(VideoChangeMusicActivity activity, int action) {
    }

    @Override
    public void onClick(View view) {
    }
}
