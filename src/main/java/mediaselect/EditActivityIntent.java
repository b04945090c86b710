package mediaselect;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.FullScreenContentCallback;

/** After the media picker's ad: the arrange screen opens for the video editor ("class" v2). */
public class EditActivityIntent extends FullScreenContentCallback {
    public final Activity activity;
    public final Class<?> target;

    public EditActivityIntent(Activity activity, Class<?> target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.startActivity(new Intent(activity, target).putExtra("class", "v2"));
    }
}
