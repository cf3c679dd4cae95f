/*
 * Dialog button handler that only dismisses the dialog and has no other effect.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class DismissClickListener5 implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
