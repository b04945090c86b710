package listeners;

/**
 * Hears the background chosen in the background panel, with the values the editor's
 * setBackgroundFromConfig takes: type 0 colour, 1 image, 2 blur; the blur level; the colour's
 * four parts; the image's path.
 */
public interface BackgroundListener {
    void onBackgroundSelected(int type, int blur, int color1, int color2, int color3, int color4, String path);
}
