/*
 * Closes the menu dialog and opens the system picker over the device's images; the choice comes
 * back to home's onActivityResult under request code 300, and the crop screen is opened from
 * there, not here.
 */
package homeactions;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;

/** More menu, crop: picks a picture; home's result 300 sends it to the crop screen. */
public class CropListener implements View.OnClickListener {
    public final MainHomeApplicationVideoMaker home;
    public final Dialog dialog;

    public CropListener(MainHomeApplicationVideoMaker home, Dialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        home.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 300);
    }
}
