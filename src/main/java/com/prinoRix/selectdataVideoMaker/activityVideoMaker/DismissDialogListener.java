/*
 * Dialog button listener that dismisses its dialog on any button, whichever one was pressed.
 */
package com.prinoRix.selectdataVideoMaker.activityVideoMaker;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
