package preferences;

import android.content.Context;

/** The app's default settings file (the export screens read their MediaCodec flags there). */
public class PreferenceHelper {
    public static String getPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }
}
