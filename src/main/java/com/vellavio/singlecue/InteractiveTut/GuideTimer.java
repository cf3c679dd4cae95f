/*
 * Repeating timer that ticks every 10 seconds and shows the tutorial guide activity's loader,
 * except when the activity supports IoT and is not connected. onFinish restarts it once the
 * 200-second run ends.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.os.CountDownTimer;

import com.vellavio.singlecue.communications.ConnectionState;

final class GuideTimer extends CountDownTimer {
    private TutorialGuideActivity activity;
    // constructor
    GuideTimer(TutorialGuideActivity activity) {
        // restarted on finish, so it keeps ticking
        super(200000L, 10000L);
        this.activity = activity;
    }

    public final void onTick(long millisUntilFinished) {
        if (!(activity.supportsIot && activity.commStatus != ConnectionState.Connected))
            TutorialGuideActivity.displayTutorialLoader(activity);
    }
    // restart the timer on finish
    public final void onFinish() {
        this.start();
    }
}
