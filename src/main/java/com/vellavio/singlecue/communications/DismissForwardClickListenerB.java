/*
 * Dialog button handler that adapts a View.OnClickListener for use as a dialog button.
 */
package com.vellavio.singlecue.communications;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dismisses the dialog,
 * calls forward listener
**/
final class DismissForwardClickListenerB implements DialogInterface.OnClickListener {

    private View.OnClickListener listener;

    DismissForwardClickListenerB(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog closes before forwarding; the listener gets a null View and may itself be
        // null.
        dialog.dismiss();

        if (listener != null) {
            listener.onClick(null);
        }
    }
}
