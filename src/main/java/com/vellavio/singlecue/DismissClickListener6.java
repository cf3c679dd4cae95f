/*
 * Dialog button listener that only dismisses the dialog, whatever button index it receives.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class DismissClickListener6 implements DialogInterface.OnClickListener {
    DismissClickListener6() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
