/*
 * Dialog button listener that only dismisses its dialog, whatever button was clicked.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener
{
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
