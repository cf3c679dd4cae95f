package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

/**
 * Ends the whole tutorial on click; this listener does not dismiss the dialog first.
 */
final class GuideFinishListener implements android.content.DialogInterface.OnClickListener {
    private TutorialGuideActivity activity;
    // constructor
    GuideFinishListener(TutorialGuideActivity activity) {
        this.activity = activity;
    }
    // if the user wants to exit the activity, finish the activity
    public final void onClick(DialogInterface dialog, int whichButton) {
        TutorialGuideActivity.finishTutorial(activity);
    }
}
