package editorcallbacks;

import callback.MusicCallback;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import music.MusicItem;

/** A track chosen in the editor's music panel goes under the video. */
public class AudioMixCallback implements MusicCallback {
    public final EditorActivityVideoMaker activity;

    public AudioMixCallback(EditorActivityVideoMaker activity) {
        this.activity = activity;
    }

    @Override
    public void onMusicSelected(MusicItem music) {
        activity.addMusicTrack(music);
    }
}
