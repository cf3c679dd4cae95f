package com.vellavio.singlecue.InteractiveTut;

import android.view.View;

final class HelpClickListener implements View.OnClickListener
{
    final TutorialGuideNewActivity activity;

    HelpClickListener(TutorialGuideNewActivity activity) {
        this.activity = activity;
    }

    /**
     * The cancel button only dismisses the dialog; confirm forwards to
     * TutorialGuideNewActivity.markStageFinished.
     */
    public final void onClick(View view) {
        TutorialDialogs.getInstance().showHelpDialog(this.activity, new CancelDialogListener(), new ConfirmClickListener(this));
    }
}
