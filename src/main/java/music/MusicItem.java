package music;

/** A music track the editor can add: its file, title and thumbnail. */
public class MusicItem {
    public String path;
    public String thumbnail;
    public String title;
    /** True for a file from the device rather than from the app's music list. */
    public boolean isLocal;

    public MusicItem() {
    }

    public MusicItem(String path, String thumbnail, String title, boolean isLocal) {
        this.path = path;
        this.thumbnail = thumbnail;
        this.title = title;
        this.isLocal = isLocal;
    }
}
