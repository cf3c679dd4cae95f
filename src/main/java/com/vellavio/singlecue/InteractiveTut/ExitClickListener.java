/*
 * Relay for the exit dialog's positive button. The press goes to the wrapped listener when one was
 * given; with a null listener nothing happens.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    private DialogInterface.OnClickListener listener;

    ExitClickListener(DialogInterface.OnClickListener listener2) {
        this.listener = listener2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        if (this.listener != null) {
            this.listener.onClick(dialog, whichButton);
        }
    }
}
