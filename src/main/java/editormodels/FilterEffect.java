package editormodels;

/** A LUT filter of the video editor: its name, thumbnail, LUT folder and LUT text file. */
public class FilterEffect {
    public String name;
    public String thumb;
    public String lutPath;
    public String lutTextPath;
    public String extra;

    public FilterEffect(String name, String thumb, String lutPath, String lutTextPath, String extra) {
        this.name = name;
        this.thumb = thumb;
        this.lutPath = lutPath;
        this.lutTextPath = lutTextPath;
        this.extra = extra;
    }
}
