package dh;

import android.app.Activity;
import android.content.Intent;

import ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.labeloverlayVideoMaker.AddLabelForVideoActivity;

/** Opens the label editor for a result: set requestCode and tag, prepare(), then launch(). */
public class ActivityLauncher {
    public int requestCode;
    /** What is edited: "label", the only editor it opens. */
    public String tag;
    private final Activity activity;
    private Intent intent;

    public ActivityLauncher(Activity activity) {
        this.activity = activity;
    }

    public void prepare() {
        intent = new Intent(activity, AddLabelForVideoActivity.class);
    }

    public void launch() {
        activity.startActivityForResult(intent, requestCode);
    }
}
