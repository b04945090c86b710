package player;

/** What the timeline asks of the player: the video's length and where playback is, in ms. */
public interface VideoPlayer {
    long getDuration();

    long getCurrentPosition();
}
