/*
 * Shows a toast naming the Dexter error when a permission request cannot be made, using the home
 * screen as the toast's context.
 */
package permissions;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import utils.ToastUtil;

/** A permission request that Dexter could not make: says so. */
public class PermissionErrorListener implements PermissionRequestErrorListener {
    public final MainHomeApplicationVideoMaker home;

    public PermissionErrorListener(MainHomeApplicationVideoMaker home, int action) {
        this.home = home;
    }

    @Override
    public void onError(DexterError error) {
        // The error's string form is appended to the message as is.
        ToastUtil.show(home, "Error occurred! " + error);
    }
}
