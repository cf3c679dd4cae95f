package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

/**
 * Same effect as InterVideoOkListener, but holds the activity directly instead of reaching it
 * through a timer.
 */
final class InterVideoDismissListener implements DialogInterface.OnClickListener {
    private TutorialInterVideoActivity activity;
    // constructor
    InterVideoDismissListener(TutorialInterVideoActivity pActivity) {
        activity = pActivity;
    }
    // if the user wants to exit the activity, finish the activity
    public final void onClick(DialogInterface dialog, int whichButton) {
        TutorialInterVideoActivity.finishTutorial(activity);
    }
}
