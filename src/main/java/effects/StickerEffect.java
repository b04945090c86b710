package effects;

/**
 * An effect the video editor lays over the video (a sticker, GIF, filter or transition): its
 * folder of files, picture, sound and thumbnail.
 */
public class StickerEffect {
    public int id;
    public String name;
    public String color;
    /** The folder that holds the effect's files. */
    public String effectPath;
    public String sound;
    public String imagePath;
    public String thumbPath;

    public StickerEffect(int id, String name, String color, String effectPath, String sound, String imagePath,
            String thumbPath) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.effectPath = effectPath;
        this.sound = sound;
        this.imagePath = imagePath;
        this.thumbPath = thumbPath;
    }
}
