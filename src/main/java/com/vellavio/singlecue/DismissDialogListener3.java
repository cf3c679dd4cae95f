/*
 * Closes the dialog on any button press, whatever index arrives in which.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class DismissDialogListener3 implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
