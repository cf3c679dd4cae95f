/*
 * Dialog button handler that reaches the tutorial guide activity through the click listener that
 * created it, and asks that activity to retry the stage.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class GuideRetryListener implements android.content.DialogInterface.OnClickListener {
    private GuideTutorialClickListener listener;
    // constructor
    GuideRetryListener(GuideTutorialClickListener listener) {
        this.listener = listener;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        TutorialGuideActivity.retryStage(this.listener.activity);
    }
}
