package listeners;

/** The highlight page's listener: box colour, box alpha as two hex digits, padding and corner radius (px). */
public interface TextHighlightListener {
    void setTextColorHex(int color);

    void setTextHexColor(String alphaHex);

    void setTextPadding(int padding);

    void setCornerRadius(int radius);

    void showHighlightPanel();
}
