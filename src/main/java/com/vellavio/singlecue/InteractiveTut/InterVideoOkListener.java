package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

/**
 * OK button of the help dialog raised when InterVideoTimer expires.
 */
final class InterVideoOkListener implements DialogInterface.OnClickListener {
    private InterVideoTimer timer;
    // constructor
    InterVideoOkListener(InterVideoTimer pTimer) {
        timer = pTimer;
    }
    // if the user wants to exit the activity, finish the activity
    public final void onClick(DialogInterface dialog, int whichButton) {
        TutorialInterVideoActivity.finishTutorial(timer.activity);
    }
}
