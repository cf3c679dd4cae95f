package com.vellavio.singlecue.InteractiveTut;

import com.vellavio.singlecue.communications.ConnectionState;

/**
 * Non-IoT devices ignore state changes. On IoT, a drop stops the timer, and reconnecting calls
 * onReady unless the activity is paused.
 */
final class GuideConnectionRunnable2 implements Runnable {
    private TutorialGuideActivity activity;
    private ConnectionState state;
    // constructor
    GuideConnectionRunnable2(TutorialGuideActivity activity, ConnectionState state) {
        this.activity = activity;
        this.state = state;
    }
    // method to react to the communication state between the tutorial guide and the SingleCue
    public final void run() {
        if (this.activity.supportsIot) {
            if (this.state == ConnectionState.Connected) {
                if (!this.activity.paused)
                    this.activity.onReady();
            }
            else
                this.activity.stopTimer();
        }
    }
}
