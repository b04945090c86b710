package listeners;

/** The text colour page's listener: colour, opacity 0..255. */
public interface TextColorListener {
    void setTextColor(int color);

    void setTextAlpha(int alpha);

    void showColorPanel();
}
