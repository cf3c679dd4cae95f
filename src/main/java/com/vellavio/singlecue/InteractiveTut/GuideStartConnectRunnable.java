package com.vellavio.singlecue.InteractiveTut;

import com.vellavio.singlecue.communications.ConnectionState;

/**
 * Carries one connection state to the activity. Non-IoT devices and any other state are ignored,
 * so onReady is not called.
 */
final class GuideStartConnectRunnable implements Runnable {
    private GuideStartActivity activity;
    private ConnectionState state;
    // constructor
    GuideStartConnectRunnable(GuideStartActivity activity, ConnectionState state) {
        this.activity = activity;
        this.state = state;
    }
    // on IoT devices, continue once the connection is up, unless paused or done
    public final void run() {
        if (this.activity.supportsIot && this.state == ConnectionState.Connected && !this.activity.paused && !activity.allDone) {
            this.activity.onReady();
        }
    }
}
