package navigation;

import android.app.Dialog;
import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivity;

/**
 * Change-music screen: remove music (6) leaves the video with its own sound and no waveform; the
 * leave dialog's keep (7) closes the dialog.
 */
public class CloseClickListener implements View.OnClickListener {
    private VideoChangeMusicActivity activity;
    private Dialog dialog;

    public CloseClickListener(VideoChangeMusicActivity activity, int action) {
        this.activity = activity;
    }

    public CloseClickListener(Dialog dialog, int action) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        activity.musicPath = "";
        activity.playing = false;
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }
        activity.waveRootView.setVisibility(View.GONE);
        activity.player.setVolume(1f);
    }
}
