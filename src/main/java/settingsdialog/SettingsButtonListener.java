package settingsdialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;

/** The permission dialog's GO SETTINGS: the app's page of the system settings, to grant them. */
public class SettingsButtonListener implements DialogInterface.OnClickListener {
    public final MainHomeApplicationVideoMaker home;

    public SettingsButtonListener(MainHomeApplicationVideoMaker home, int action) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        home.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", home.getPackageName(), null)));
    }
}
