package photoselect;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import ixtedex.videomaker.MyApplicationVideoMaker;
import ixtedex.videomaker.slideshowver1.photoeditorVideoMaker.activityVideoMaker.EditPhotoActivity;
import of.ImageItem;

/** Opens the photo editor on the picked photo, in mode "v3" (photo editor) or "makeup". */
public class PhotoSelectTask {
    private final Activity activity;
    public int position;
    public String mode;
    private Intent intent;

    public PhotoSelectTask(Activity activity) {
        this.activity = activity;
    }

    /** Makes the slide at position the only one (the editor edits slide 0) and the editor's intent. */
    public void prepare() {
        ImageItem photo = MyApplicationVideoMaker.slides.get(position);
        MyApplicationVideoMaker.slides = new ArrayList<>();
        MyApplicationVideoMaker.slides.add(photo);
        intent = new Intent(activity, EditPhotoActivity.class);
        intent.putExtra("class", mode);
    }

    public void start() {
        activity.startActivity(intent);
    }
}
