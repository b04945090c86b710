/*
 * Opens the selfie camera screen through home's ad-then-open helper, which may show an
 * interstitial before it; both the title and the kind of work are passed as null.
 */
package homeactions;

import android.view.View;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import ixtedex.videomaker.slideshowver2.FaceStickerActivityVideoMaker;

/** Home's camera button: the selfie camera. */
public class CameraStickerListener implements View.OnClickListener {
    public final MainHomeApplicationVideoMaker home;

    public CameraStickerListener(MainHomeApplicationVideoMaker home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        MainHomeApplicationVideoMaker.showAdThenOpen(home, FaceStickerActivityVideoMaker.class, null, null);
    }
}
