/*
 * Toggles full screen on whichever viewer built it, passing the opposite of that viewer's current
 * isFullScreen flag.
 */
package listeners;

import android.view.View;

import com.prinoRix.galleryvideoVideoMaker.VideoPlayActivity;
import com.prinoRix.selectdataVideoMaker.activityVideoMaker.ViewPhotoActivity;

/** The viewers' full-screen button: switches full screen on or off. */
public class FullScreenClickListener implements View.OnClickListener {
    private VideoPlayActivity videoPlayer;
    /**
     * Only one of the two fields is set, by whichever constructor was used.
     */
    private ViewPhotoActivity photoViewer;

    public FullScreenClickListener(VideoPlayActivity videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public FullScreenClickListener(ViewPhotoActivity photoViewer) {
        this.photoViewer = photoViewer;
    }

    @Override
    public void onClick(View v) {
        // A video player takes precedence; otherwise the photo viewer is used.
        if (videoPlayer != null) {
            videoPlayer.setFullScreen(!videoPlayer.isFullScreen);
        } else {
            photoViewer.setFullScreen(!photoViewer.isFullScreen);
        }
    }
}
