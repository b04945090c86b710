package encoding;

import android.content.Intent;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.prinoRix.galleryvideoVideoMaker.VideoPlayActivity;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.serviceVideoMaker.CreateVideoService;

/**
 * The end of the video encode. Made: the progress screen, if one shows, opens the video, else
 * the viewer does. Either way the notification goes and the service stops.
 */
public class VideoEncodeCallback implements ExecuteCallback {
    private final CreateVideoService service;
    private final String outputPath;

    public VideoEncodeCallback(CreateVideoService service, String outputPath) {
        this.service = service;
        this.outputPath = outputPath;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        service.notificationManager.cancel(1201);
        if (returnCode == Config.RETURN_CODE_SUCCESS) {
            if (service.application.createProgressListener != null) {
                service.application.createProgressListener.onVideoCreated(outputPath);
            } else {
                service.startActivity(new Intent(service, VideoPlayActivity.class)
                        .putExtra(Intent.EXTRA_TEXT, outputPath).putExtra("isFullscreen", "0")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else {
            Config.printLastCommandOutput(Log.ERROR);
        }
        service.stopSelf();
    }
}
