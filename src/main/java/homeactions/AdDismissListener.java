package homeactions;

import android.content.Intent;

import com.google.android.gms.ads.FullScreenContentCallback;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;

/**
 * After the interstitial before a feature (or at once with none): opens the feature's screen, with
 * typeData as its "class" extra (the picker's kind of work). No screen reads a title.
 */
public class AdDismissListener extends FullScreenContentCallback {
    public final MainHomeApplicationVideoMaker home;
    public final Class<?> targetClass;
    public final String typeData;

    public AdDismissListener(MainHomeApplicationVideoMaker home, Class<?> targetClass, String title, String typeData) {
        this.home = home;
        this.targetClass = targetClass;
        this.typeData = typeData;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Intent intent = new Intent(home, targetClass);
        intent.putExtra("class", typeData);
        home.startActivity(intent);
    }
}
