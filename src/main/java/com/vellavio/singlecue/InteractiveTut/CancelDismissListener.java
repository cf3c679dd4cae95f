package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

/**
 * Stateless; behaves exactly like OkDismissListener, only closing the dialog.
 */
final class CancelDismissListener implements android.content.DialogInterface.OnClickListener {
    CancelDismissListener() {
    }
    // dismiss the dialog when the user exits the pop-up
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
