/*
 * Dialog button handler that restarts the countdown of the activity owning the given
 * InterVideoTimer, reached through that timer's activity field.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class InterVideoNoListener implements DialogInterface.OnClickListener {
    private InterVideoTimer timer;
    // constructor
    InterVideoNoListener(InterVideoTimer pTimer) {
        timer = pTimer;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        TutorialInterVideoActivity.restartCountdown(timer.activity);
    }
}
