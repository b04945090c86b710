package audio;

/** A chosen sound file: the music of a slideshow or a video. */
public class AudioSource {
    public String path;
    public String name;
    public String title;
    /** Milliseconds. */
    public long duration;
}
