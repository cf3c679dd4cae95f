package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;
import android.os.Handler;

final class GuideDelayedTransitionListener implements android.content.DialogInterface.OnClickListener {
    final TutorialGuideActivity activity;
    // constructor
    GuideDelayedTransitionListener(TutorialGuideActivity activity) {
        this.activity = activity;
    }
    // create a handler to post a delay to the app UI
    public final void onClick(DialogInterface dialog, int whichButton) {
        // The relaunch runs 500 ms after the click, on the main thread, through
        // GuideTransitionRunnable.
        new Handler(this.activity.getMainLooper()).postDelayed(new GuideTransitionRunnable(this),
                500L);
    }
}
