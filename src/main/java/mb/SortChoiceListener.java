/*
 * Maps the tapped row to the album at the same index in the activity's allAlbums list, shows that
 * album's folder, then dismisses the dialog.
 */
package mb;

import android.content.DialogInterface;

import com.prinoRix.selectdataVideoMaker.activityVideoMaker.PickImageForSlideshowActivity;

/** The picker's album dialog: shows the chosen album's photos and closes. */
public class SortChoiceListener implements DialogInterface.OnClickListener {
    public final PickImageForSlideshowActivity activity;

    public SortChoiceListener(PickImageForSlideshowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row index, so the dialog's rows must be listed in allAlbums order.
        activity.showAlbum(activity.allAlbums.get(which).folder);
        dialog.dismiss();
    }
}
