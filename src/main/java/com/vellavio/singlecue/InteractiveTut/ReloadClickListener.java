package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class ReloadClickListener implements DialogInterface.OnClickListener
{
    private TutorialGuideNewActivity activity;

    ReloadClickListener(TutorialGuideNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Finishes the tutorial; dismissing the dialog is left to the dialog itself.
     */
    public final void onClick(DialogInterface dialog, int which) {
        TutorialGuideNewActivity.finishTutorial(this.activity);
    }
}
