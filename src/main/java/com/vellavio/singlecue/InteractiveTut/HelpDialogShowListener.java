/*
 * Records the AlertDialog built for the help dialog in TutorialDialogs. Later help requests then
 * see it as open, and closeHelpDialog can dismiss it.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.support.v7.app.AlertDialog;

import com.vellavio.singlecue.DialogCallback;

final class HelpDialogShowListener implements DialogCallback {
    private TutorialDialogs dialogs;

    HelpDialogShowListener(TutorialDialogs dialogs2) {
        this.dialogs = dialogs2;
    }

    @Override
    public final void onDialogCreated(AlertDialog dialog) {
        this.dialogs.helpDialog = dialog;
    }
}
