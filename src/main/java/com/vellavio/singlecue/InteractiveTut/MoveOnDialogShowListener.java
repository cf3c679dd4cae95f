/*
 * Stores the created move-on AlertDialog in TutorialDialogs. While it is set, showHelpDialog and
 * showConnectionLostDialog refuse to open.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.support.v7.app.AlertDialog;

import com.vellavio.singlecue.DialogCallback;

final class MoveOnDialogShowListener implements DialogCallback {
    private TutorialDialogs dialogs;

    MoveOnDialogShowListener(TutorialDialogs dialogs2) {
        this.dialogs = dialogs2;
    }

    @Override
    public final void onDialogCreated(AlertDialog dialog) {
        this.dialogs.moveOnDialog = dialog;
    }
}
