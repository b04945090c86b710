/*
 * Exit-dialog click handler that dismisses the dialog first, then calls finishAffinity on the home
 * activity, which finishes it and the activities below it in the same task.
 */
package homeactions;

import android.app.Dialog;
import android.view.View;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;

/** Exit dialog, rate later: the app closes. */
public class RateLaterListener implements View.OnClickListener {
    public final MainHomeApplicationVideoMaker home;
    public final Dialog dialog;

    public RateLaterListener(MainHomeApplicationVideoMaker home, Dialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        home.finishAffinity();
    }
}
