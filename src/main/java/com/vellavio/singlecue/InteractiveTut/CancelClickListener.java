/*
 * Forwards a dialog button press, with the same dialog and button index, to a wrapped listener. A
 * null listener turns the press into a no-op, so callers may pass null.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    private DialogInterface.OnClickListener listener;

    CancelClickListener(DialogInterface.OnClickListener listener2) {
        this.listener = listener2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        if (this.listener != null) {
            this.listener.onClick(dialog, whichButton);
        }
    }
}
