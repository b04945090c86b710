/*
 * Gives the timeline a VideoPlayer view of the editor, reading duration and position from its
 * video editor on every call rather than keeping copies.
 */
package editorcallbacks;

import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import player.VideoPlayer;

/** The timeline's player: the editor's video length and playing position. */
public class ThumbLineListener implements VideoPlayer {
    public final EditorActivityVideoMaker activity;

    public ThumbLineListener(EditorActivityVideoMaker activity) {
        this.activity = activity;
    }

    @Override
    public long getDuration() {
        return activity.videoEditor.getVideoDuration();
    }

    @Override
    public long getCurrentPosition() {
        return activity.videoEditor.getCurrentPosition();
    }
}
