package api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

/**
 * Keeps the app-config server's answer where the app reads it: the splash interstitial's ad unit
 * (AppPreferences/Inter_Splash) and the reminder period in ms (SharePreferencesUtils/
 * TimeReloadNotify). Once an answer is kept, the app no longer reports itself as a first install
 * (AppPreferences/FistInstall).
 */
public class AppInitializer {
    private static Context context;

    /** Remembers the application, where the answer is kept. */
    public static void init(Context context) {
        AppInitializer.context = context.getApplicationContext();
    }

    public void apply(JsonObject config) {
        if (config.has("TimeReloadNotify")) {
            context.getSharedPreferences("SharePreferencesUtils", Context.MODE_PRIVATE).edit()
                    .putInt("TimeReloadNotify", config.get("TimeReloadNotify").getAsInt()).apply();
        }
        SharedPreferences.Editor app = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit();
        if (config.has("Inter_Splash")) {
            app.putString("Inter_Splash", config.get("Inter_Splash").getAsString());
        }
        app.putBoolean("FistInstall", false).apply();
    }
}
