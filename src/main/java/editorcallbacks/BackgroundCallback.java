/*
 * Takes a background chosen in the editor's panel, has the editor draw it at once, then records it
 * in the project through ProjectJson so the choice is kept beyond the preview.
 */
package editorcallbacks;

import backgroundsettings.BackgroundSettings;
import ixtedex.videomaker.slideshowver2.EditorActivityVideoMaker;
import ixtedex.videomaker.slideshowver2.ProjectJson;
import listeners.BackgroundListener;

/**
 * A background chosen in the editor's background panel (type 0 colour, 1 image, 2 blur): the
 * editor draws it and the project keeps it.
 */
public class BackgroundCallback implements BackgroundListener {
    public final EditorActivityVideoMaker activity;

    public BackgroundCallback(EditorActivityVideoMaker activity) {
        this.activity = activity;
    }

    @Override
    public void onBackgroundSelected(int type, int blur, int color1, int color2, int color3, int color4, String path) {
        activity.setBackgroundFromConfig(type, blur, color1, color2, color3, color4, path);
        BackgroundSettings settings = new BackgroundSettings();
        // A panel choice carries no background id of its own, so 0 is stored for it.
        settings.backgroundId = 0;
        settings.type = type;
        settings.color1 = color1;
        settings.color2 = color2;
        settings.color3 = color3;
        settings.color4 = color4;
        settings.imagePath = path;
        // The settings object is freshly built for each choice and handed over whole to the
        // project.
        ProjectJson.setBackground(settings);
    }
}
