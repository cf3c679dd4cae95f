package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

/**
 * Holds no state; closing the dialog is its whole effect.
 */
final class OkDismissListener implements android.content.DialogInterface.OnClickListener {
    OkDismissListener() {
    }
    // dismiss the dialog when the user exits the pop-up
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
