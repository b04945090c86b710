package listeners;

/** The spacing page's listener: line height in dp, letter spacing in em. */
public interface TextSpacingListener {
    void setLineSpacing(int spacing);

    void setLetterSpacing(float spacing);

    void showSpacingPanel();
}
