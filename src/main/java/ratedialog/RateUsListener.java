/*
 * On a click, closes the dialog and opens this app's store page with an ACTION_VIEW intent.
 */
package ratedialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;

/** Exit dialog, rate us now: closes the dialog and opens the app's store page. */
public class RateUsListener implements View.OnClickListener {
    public final MainHomeApplicationVideoMaker home;
    public final Dialog dialog;

    public RateUsListener(int action, MainHomeApplicationVideoMaker home, Dialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the new screen starts, so it does not stay open behind
        // it.
        dialog.dismiss();
        // The page id is the running package name from getPackageName().
        home.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + home.getPackageName())));
    }
}
