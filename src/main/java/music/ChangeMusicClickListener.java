/*
 * The change-music activity starts the picker, so the chosen track goes to that activity's
 * onActivityResult and not to this listener.
 */
package music;

import android.content.Intent;
import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.VideoChangeMusicActivity;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.SelectMusicActivity;

/** Change music on the change-music screen (5): the music picker, whose choice returns as 101. */
public class ChangeMusicClickListener implements View.OnClickListener {
    private final VideoChangeMusicActivity activity;

    public ChangeMusicClickListener(VideoChangeMusicActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The Intent names the picker class directly, so the picker opens inside this app.
        activity.startActivityForResult(new Intent(activity, SelectMusicActivity.class), 101);
    }
}
