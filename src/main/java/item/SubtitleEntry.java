package item;

/** A category of the subtitle fonts; the selected one is marked in the list. */
public class SubtitleEntry {
    public boolean selected;
}
