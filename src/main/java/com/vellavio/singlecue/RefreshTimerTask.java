/*
 * Timer task that resets the fragment's executor; it runs on the Timer's background thread, not
 * the UI thread.
 */
package com.vellavio.singlecue;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    private MainFragment fragment;

    RefreshTimerTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    public final synchronized void run() {
        this.fragment.resetExecutor();
    }
}
