/*
 * Dismisses the dialog first, then passes the same dialog and button index on to the wrapped
 * listener.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class DismissAndForwardListener implements DialogInterface.OnClickListener {
    private DialogInterface.OnClickListener listener;

    DismissAndForwardListener(DialogInterface.OnClickListener listener2) {
        this.listener = listener2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // There is no null check here, so the wrapped listener must be non-null.
        this.listener.onClick(dialog, which);
    }
}
