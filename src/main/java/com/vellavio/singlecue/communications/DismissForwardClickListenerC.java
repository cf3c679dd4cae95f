/*
 * Dialog button handler that runs View click code when a dialog button is pressed.
 */
package com.vellavio.singlecue.communications;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dismisses the dialog and activates the listener
 *
 * **/

final class DismissForwardClickListenerC implements DialogInterface.OnClickListener {

    private View.OnClickListener listener;

    DismissForwardClickListenerC(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissed first; the forwarded listener is passed a null View, and nothing is forwarded
        // when it is null.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(null);
        }

    }

}
