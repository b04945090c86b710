package popularcallback;

import android.view.View;

import java.util.ArrayList;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import models.ProjectInfo;

/**
 * The home screen's popular templates have come: they replace the list (a second fetch of the
 * same start answers the same list), the loading view goes and the first page is shown.
 */
public class PopularLoadCallback {
    public final MainHomeApplicationVideoMaker home;

    public PopularLoadCallback(MainHomeApplicationVideoMaker home) {
        this.home = home;
    }

    public void onLoaded(ArrayList<ProjectInfo> templates) {
        home.videoModels.clear();
        home.videoModels.addAll(templates);
        home.loadedCount = 0;
        home.loadingView.setVisibility(View.GONE);
        home.loadPopularPage(false);
    }
}
