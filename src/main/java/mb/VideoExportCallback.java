package mb;

import android.view.View;
import android.widget.Toast;

import com.prinoRix.selectdataVideoMaker.activityVideoMaker.EditSelectedPhotoActivity;
import com.trinity.listener.OnExportListener;

import ads.AdHolder;
import ads.AdManager;

import java.io.File;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.slideshowver2.MediaSelectActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.entityVideoMaker.MediaItem;

/**
 * The arrange screen's merge of pictures and videos into one video: its progress shows on the
 * loading text; when done the video becomes the editor's media (currentMediaItem) and, after the
 * ad, the editor opens (SlideshowAdCallback). A failed merge hides the loading view; a canceled
 * one deletes the partial file.
 */
public class VideoExportCallback implements OnExportListener {
    public final EditSelectedPhotoActivity activity;
    public final String outputPath;
    public final int duration;

    public VideoExportCallback(EditSelectedPhotoActivity activity, String outputPath, int duration) {
        this.activity = activity;
        this.outputPath = outputPath;
        this.duration = duration;
    }

    @Override
    public void onExportProgress(float progress) {
        activity.tvLoadingText.setText((int) (progress * 100) + "%");
    }

    @Override
    public void onExportComplete() {
        MediaItem mediaItem = new MediaItem(null, outputPath, "Video", 0, 0);
        mediaItem.setmType(11);
        mediaItem.setDuration(duration);
        MyApplicationVideoMaker.currentMediaItem = mediaItem;
        AdManager.getInstance().showInterstitial(activity, AdHolder.interstitialAd, new SlideshowAdCallback(activity));
        MediaSelectActivityVideoMaker.closeInstance();
    }

    @Override
    public void onExportFailed(int errorCode) {
        activity.loadingView.setVisibility(View.GONE);
        Toast.makeText(activity, "Export failed: " + errorCode, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onExportCanceled() {
        new File(outputPath).delete();
    }
}
