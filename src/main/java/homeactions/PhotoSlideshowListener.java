/*
 * Click handler that gives the slideshow picture picker, with null and the tag "v1", to the home
 * screen's static showAdThenOpen, along with the home activity it was built with.
 */
package homeactions;

import android.view.View;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import com.prinoRix.selectdataVideoMaker.activityVideoMaker.PickImageForSlideshowActivity;

/** Home's photo slideshow button: the picture picker for a slideshow (class v1). */
public class PhotoSlideshowListener implements View.OnClickListener {
    public final MainHomeApplicationVideoMaker home;

    public PhotoSlideshowListener(MainHomeApplicationVideoMaker home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        MainHomeApplicationVideoMaker.showAdThenOpen(home, PickImageForSlideshowActivity.class, null, "v1");
    }
}
