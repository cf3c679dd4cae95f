/*
 * Dialog confirm listener from the help dialog that marks the current stage finished.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
    private HelpClickListener helpListener;

    ConfirmClickListener(final HelpClickListener helpListener) {
        this.helpListener = helpListener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The activity is reached through the help listener that created this one.
        TutorialGuideNewActivity.markStageFinished(this.helpListener.activity);
    }
}
