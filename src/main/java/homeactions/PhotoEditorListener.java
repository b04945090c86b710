package homeactions;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;

/** More menu, photo editor: picks a photo; home's result 200 opens it in the photo editor. */
public class PhotoEditorListener implements View.OnClickListener {
    public final MainHomeApplicationVideoMaker home;
    public final Dialog dialog;

    public PhotoEditorListener(MainHomeApplicationVideoMaker home, Dialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        home.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 200);
    }
}
