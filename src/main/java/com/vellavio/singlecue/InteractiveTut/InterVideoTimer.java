package com.vellavio.singlecue.InteractiveTut;

import android.os.CountDownTimer;

final class InterVideoTimer extends CountDownTimer {
    final TutorialInterVideoActivity activity;
    // constructor
    InterVideoTimer(TutorialInterVideoActivity activity, long i) {
        // Counts down for i milliseconds with 50 ms ticks. Ticks do nothing; only the finish
        // matters.
        super(i, 50);
        this.activity = activity;
    }

    public final void onTick(long millisUntilFinished) {}

    /**
     * OK finishes the activity; No restarts the countdown.
     */
    public final void onFinish() {
        // only if the activity is still set
        if (activity != null) {
            // show the help dialog to the user
            TutorialDialogs.getInstance().showHelpDialog(activity, new InterVideoNoListener(this),
                    new InterVideoOkListener(this));
        }
    }
}
