/*
 * Opens the music picker from the template editor for a result under request code 101, so the
 * editor's result handler receives the chosen track; the action number given to the constructor is
 * not kept.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_VideoEditorActivity;
import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.SelectMusicActivity;

/** Change music in the template editor (3): the music picker, whose choice returns as 101. */
public class ChangeMusicClickListener implements View.OnClickListener {
    private final NV_VideoEditorActivity activity;

    public ChangeMusicClickListener(NV_VideoEditorActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, SelectMusicActivity.class), 101);
    }
}
