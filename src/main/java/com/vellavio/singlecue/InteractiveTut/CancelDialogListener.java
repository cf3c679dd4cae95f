/*
 * Dialog button listener that only dismisses the dialog it belongs to, whichever button was
 * pressed.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
