package actions;

import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivity;

/**
 * Change-music screen: the fade panel (0) keeps its clicks off the video below; the loading
 * dialog's cancel (1) closes the dialog.
 */
public class ActionClickListener implements View.OnClickListener {
    private final VideoChangeMusicActivity activity;
    private final int action;

    public ActionClickListener(VideoChangeMusicActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 1) {
            activity.loadingDialog.dismiss();
        }
    }
}
