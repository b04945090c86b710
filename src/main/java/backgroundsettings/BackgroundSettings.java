package backgroundsettings;

/**
 * The video editor's background as the project keeps it: type 0 solid colour, 1 image, 2 blur;
 * the colour's four parts and the image's path. backgroundId -1 means none was chosen.
 */
public class BackgroundSettings {
    public int backgroundId = -1;
    public int type;
    public int color1, color2, color3, color4;
    public String imagePath = "";
}
