package item;

/** A transition of the transitions panel: its label, group (page), code, thumbnail and icon. */
public class TransitionItem {
    public String label;
    public int group;
    public int code;
    public String thumb;
    public int icon;
}
