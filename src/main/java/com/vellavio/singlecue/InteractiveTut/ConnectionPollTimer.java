/*
 * Repeating poll: every 10 seconds it asks TutorialInterPosActivity to send a position request,
 * but only when IoT is unsupported or the connection state is Connected.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.os.CountDownTimer;

import com.vellavio.singlecue.communications.ConnectionState;

final class ConnectionPollTimer extends CountDownTimer {
    private TutorialInterPosActivity activity;

    ConnectionPollTimer(TutorialInterPosActivity activity2) {
        // 200000 ms in total with a 10000 ms interval gives about 20 ticks before onFinish
        // restarts the countdown.
        super(200000, 10000);
        this.activity = activity2;
    }

    @Override
    public final void onFinish() {
        // Restart so polling continues indefinitely
        start();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (!this.activity.iotSupported || this.activity.commStatus == ConnectionState.Connected) {
            TutorialInterPosActivity.sendPositionRequest(this.activity);
        }
    }
}
