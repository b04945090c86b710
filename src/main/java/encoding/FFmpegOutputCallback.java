/*
 * FFmpeg statistics callback that turns the encoded time into a percentage, shows it in the
 * service's notification and passes it to the progress listener when one is registered.
 */
package encoding;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.serviceVideoMaker.CreateVideoService;

/** The encode's progress (its time against the video's length) in the notification and on the progress screen. */
public class FFmpegOutputCallback implements StatisticsCallback {
    private final CreateVideoService service;

    public FFmpegOutputCallback(CreateVideoService service) {
        this.service = service;
    }

    @Override
    public void apply(Statistics statistics) {
        // With videoDuration 30, a time of 15000 gives 15000 / 300 = 50; the min keeps the value
        // at 100 or below.
        float percent = Math.min(100f, statistics.getTime() / (service.videoDuration * 10f));
        service.notificationBuilder.setProgress(100, (int) percent, false);
        // Id 1201 is the same one VideoEncodeCallback cancels when the encode ends.
        service.notificationManager.notify(1201, service.notificationBuilder.build());
        if (service.application.createProgressListener != null) {
            service.application.createProgressListener.onCreatingProgress(percent);
        }
    }
}
