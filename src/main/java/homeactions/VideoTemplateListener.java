/*
 * Click handler that passes the template library screen to the home screen's static
 * showAdThenOpen, with null for both trailing arguments; the home activity comes from the
 * constructor and is kept final.
 */
package homeactions;

import android.view.View;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import ixtedex.videomaker.slideshowver1.videomakerv2VideoMaker.activityVideoMaker.NV_LibraryActivity;

/** Home's video template button: the template library. */
public class VideoTemplateListener implements View.OnClickListener {
    public final MainHomeApplicationVideoMaker home;

    public VideoTemplateListener(MainHomeApplicationVideoMaker home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        MainHomeApplicationVideoMaker.showAdThenOpen(home, NV_LibraryActivity.class, null, null);
    }
}
