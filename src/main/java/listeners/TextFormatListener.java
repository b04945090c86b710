package listeners;

/** The format page's listener: style 1 bold italic, 2 bold, 3 italic, 4 normal, 5/6 all caps on/off; alignment 1 left, 2 centre, 3 right; size in sp. */
public interface TextFormatListener {
    void setTextStyle(int style);

    void setTextAlignment(int alignment);

    void setTextSize(int size);

    void showTextPanel();
}
