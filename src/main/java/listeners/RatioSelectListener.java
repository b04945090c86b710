package listeners;

/** Hears the aspect ratio chosen in the ratio panel, as width and height parts (9, 16). */
public interface RatioSelectListener {
    void onRatioSelected(int width, int height);
}
