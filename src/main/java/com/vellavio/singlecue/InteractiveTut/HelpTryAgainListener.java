/*
 * Handles the help dialog's Try Again button: it forwards the press to the optional listener, then
 * clears TutorialDialogs.helpDialog.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class HelpTryAgainListener implements DialogInterface.OnClickListener {
    private TutorialDialogs dialogs;
    private DialogInterface.OnClickListener listener;

    HelpTryAgainListener(TutorialDialogs dialogs2, DialogInterface.OnClickListener listener2) {
        this.dialogs = dialogs2;
        this.listener = listener2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.listener != null) {
            this.listener.onClick(dialog, which);
        }
        // Clearing the field reopens the guard in showHelpDialog and showConnectionLostDialog.
        // Without it, no further help dialog would appear.
        this.dialogs.helpDialog = null;
    }
}
