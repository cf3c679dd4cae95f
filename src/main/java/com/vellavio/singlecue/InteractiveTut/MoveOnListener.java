/*
 * Move On button handler. It clears TutorialDialogs.moveOnDialog before forwarding the press, so
 * the forwarded listener can already open a help or connection-lost dialog.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class MoveOnListener implements DialogInterface.OnClickListener {
    private TutorialDialogs dialogs;
    private DialogInterface.OnClickListener listener;

    MoveOnListener(TutorialDialogs dialogs2, DialogInterface.OnClickListener listener2) {
        this.dialogs = dialogs2;
        this.listener = listener2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialogs.moveOnDialog = null;
        if (this.listener != null) {
            this.listener.onClick(dialog, which);
        }
    }
}
