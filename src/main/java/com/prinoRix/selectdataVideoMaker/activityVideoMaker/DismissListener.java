/*
 * Click handler for dialog buttons that closes the dialog it belongs to, whichever button was
 * pressed.
 */
package com.prinoRix.selectdataVideoMaker.activityVideoMaker;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener() {
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
