package listeners;

/** The font page's listener: a font file was picked, or the full font panel is asked for. */
public interface TextFontListener {
    void setTextFont(String path);

    void showFontPanel();
}
