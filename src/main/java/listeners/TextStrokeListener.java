package listeners;

/** The stroke page's listener: outline colour and width (px). */
public interface TextStrokeListener {
    void setStrokeColor(int color);

    void setStrokeWidth(int width);

    void showStrokePanel();
}
