/*
 * Dialog button handler that just dismisses the dialog the press came from.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class SkipDismissListener implements DialogInterface.OnClickListener {
    SkipDismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
