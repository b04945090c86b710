package mb;

import android.view.View;

import com.prinoRix.selectdataVideoMaker.activityVideoMaker.EditSelectedPhotoActivity;

/**
 * A click action of one of several screens, picked by the int the screen passes with itself:
 * 0 = the arranging screen's back button.
 */
public class ZoomOutClickListener implements View.OnClickListener {
    public final Object owner;
    public final int action;

    public ZoomOutClickListener(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                ((EditSelectedPhotoActivity) owner).onBackPressed();
                break;
        }
    }
}
