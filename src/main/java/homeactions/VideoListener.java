package homeactions;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;

/** More menu, change music: picks a video; home's result 100 opens it to change its music. */
public class VideoListener implements View.OnClickListener {
    public final MainHomeApplicationVideoMaker home;
    public final Dialog dialog;

    public VideoListener(MainHomeApplicationVideoMaker home, Dialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        home.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 100);
    }
}
