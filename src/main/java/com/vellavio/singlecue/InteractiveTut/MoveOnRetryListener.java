/*
 * Try Again button handler for the move-on dialog. Like the Move On handler, it first clears
 * TutorialDialogs.moveOnDialog, then forwards to the optional listener, which may be null.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class MoveOnRetryListener implements DialogInterface.OnClickListener {
    private TutorialDialogs dialogs;
    private DialogInterface.OnClickListener listener;

    MoveOnRetryListener(TutorialDialogs dialogs2, DialogInterface.OnClickListener listener2) {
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
