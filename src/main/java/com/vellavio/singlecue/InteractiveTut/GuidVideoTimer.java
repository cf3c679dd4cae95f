package com.vellavio.singlecue.InteractiveTut;

import android.os.CountDownTimer;

import com.vellavio.singlecue.communications.ConnectionState;

final class GuidVideoTimer extends CountDownTimer {
    private GuidVideoActivity activity;
    // constructor
    GuidVideoTimer(GuidVideoActivity activity) {
        // restarted on finish, so it keeps ticking
        super(200000L, 20000L);
        this.activity = activity;
    }

    public final void onTick(long millisUntilFinished) {
        // Skipped only while an IoT device is not connected.
        if (!(activity.supportsIot && activity.commStatus != ConnectionState.Connected))
            // start the guide
            activity.startDeviceGuide(false);
    }
    // restart the timer on finish
    public final void onFinish() {
        this.start();
    }
}
