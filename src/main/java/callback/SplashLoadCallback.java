package callback;

import ixtedex.videomaker.MainSplashVideoMaker;
import ixtedex.videomaker.slideshowver2.apidataVideoMaker.LoadDataTask;

/**
 * The splash's data load has ended. The splash goes on to home from its ad flow (AdCallback), which
 * runs alongside, so nothing waits for this.
 */
public class SplashLoadCallback implements LoadDataTask.Listener {
    public SplashLoadCallback(MainSplashVideoMaker splash) {
    }

    @Override
    public void onDataLoaded() {
    }
}
