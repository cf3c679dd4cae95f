/*
 * Dialog button handler that lets View-style click code serve as a dialog button.
 */
package com.vellavio.singlecue.communications;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dismisses the dialog and activates the listener
 *
 * **/

final class DismissForwardClickListener implements DialogInterface.OnClickListener {

    private View.OnClickListener listener;

    DismissForwardClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissal happens first; the listener then receives a null View, and a null listener
        // means dismiss only.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(null);
        }
    }
}
