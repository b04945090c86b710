package mb;

import android.view.View;

import com.prinoRix.selectdataVideoMaker.activityVideoMaker.EditSelectedPhotoActivity;

import ixtedex.videomaker.R;

/** The arranging screen's finish button (action 0): makes the video as the make button does. */
public class FinishClickListener implements View.OnClickListener {
    public final EditSelectedPhotoActivity activity;

    public FinishClickListener(EditSelectedPhotoActivity activity, int action) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.findViewById(R.id.movie_add_float).performClick();
    }
}
