/*
 * Countdown that repeats forever, asking the new-guide activity to redisplay the tutorial loader
 * on each tick.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.os.CountDownTimer;

import com.vellavio.singlecue.communications.ConnectionState;

final class RefreshCountDownTimer extends CountDownTimer
{
    private TutorialGuideNewActivity activity;

    RefreshCountDownTimer(final TutorialGuideNewActivity activity) {
        // 200000 ms total with a 10000 ms interval gives about 20 ticks per cycle.
        super(200000, 10000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        // Restarting on finish makes the timer run until someone cancels it.
        this.start();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Without IoT the loader is always shown; with IoT only while the connection is Connected.
        if (!this.activity.iotSupported || this.activity.commStatus == ConnectionState.Connected) {
            TutorialGuideNewActivity.displayTutorialLoader(this.activity);
        }
    }
}
