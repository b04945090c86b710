/*
 * Closes the more-menu dialog first, then opens the folders screen through home's ad-then-open
 * helper, passing null for both the title and the kind of work.
 */
package homeactions;

import android.app.Dialog;
import android.view.View;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import com.prinoRix.selectdataVideoMaker.activityVideoMaker.ViewAllFolderActivity;

/** More menu, all folders: the screen of the app's output folders. */
public class AllFolderListener implements View.OnClickListener {
    public final MainHomeApplicationVideoMaker home;
    public final Dialog dialog;

    public AllFolderListener(MainHomeApplicationVideoMaker home, Dialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        MainHomeApplicationVideoMaker.showAdThenOpen(home, ViewAllFolderActivity.class, null, null);
    }
}
