/*
 * Dialog button handler whose only effect is dismissing the dialog the press came from.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
