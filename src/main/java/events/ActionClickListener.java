package events;

import android.app.Dialog;
import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;

/**
 * Template editor: remove music (3) leaves the preview with its own sound and no waveform; the
 * leave dialog's keep (4) closes the dialog.
 */
public class ActionClickListener implements View.OnClickListener {
    private NV_VideoEditorActivity activity;
    private Dialog dialog;

    public ActionClickListener(NV_VideoEditorActivity activity, int action) {
        this.activity = activity;
    }

    public ActionClickListener(Dialog dialog, int action) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
            return;
        }
        NV_VideoEditorActivity.musicPath = "";
        activity.isPlaying = false;
        if (activity.musicPlayer != null) {
            activity.musicPlayer.release();
            activity.musicPlayer = null;
        }
        activity.waveformLayout.setVisibility(View.GONE);
        activity.player.setVolume(1f);
    }
}
