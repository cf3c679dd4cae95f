/*
 * Negative-button handler that only dismisses its dialog; it serves as Cancel in the device delete
 * dialog.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnClickListener {
    DialogDismissListener2() {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
