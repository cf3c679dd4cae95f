package com.vellavio.singlecue.InteractiveTut;

import android.view.View;

/**
 * Help button listener. OK only dismisses, while the other button restarts the current stage
 * through GuideRetryListener.
 */
final class GuideTutorialClickListener implements View.OnClickListener {
    final TutorialGuideActivity activity;
    // constructor
    GuideTutorialClickListener(TutorialGuideActivity activity) {
        this.activity = activity;
    }
    // callback method for a button click on the activity UI
    public final void onClick(View v) {
        // displays the tutorial help dialog to the screen if the button is pressed
        TutorialDialogs.getInstance().showHelpDialog(activity, new OkDismissListener(), new GuideRetryListener(
                this));
    }
}
