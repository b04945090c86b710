package callback;

import android.content.Intent;

import ixtedex.videomaker.MainFromNotification;
import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import ixtedex.videomaker.slideshowver2.apidataVideoMaker.LoadDataTask;

/**
 * The notification's data load has ended: home opens with an extra, so it shows the template the
 * reminder kept.
 */
public class DataLoadCallback implements LoadDataTask.Listener {
    public final MainFromNotification activity;

    public DataLoadCallback(MainFromNotification activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded() {
        Intent intent = new Intent(activity, MainHomeApplicationVideoMaker.class);
        intent.putExtra("from", "1");
        activity.startActivity(intent);
    }
}
