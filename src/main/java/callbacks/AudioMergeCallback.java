package callbacks;

import com.arthenica.mobileffmpeg.ExecuteCallback;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.serviceVideoMaker.CreateVideoService;

/** The end of the music join: the service goes on to encode the video. */
public class AudioMergeCallback implements ExecuteCallback {
    private final CreateVideoService service;

    public AudioMergeCallback(CreateVideoService service) {
        this.service = service;
    }

    @Override
    public void apply(long executionId, int returnCode) {
        CreateVideoService.handleEncodeResult(service, returnCode);
    }
}
