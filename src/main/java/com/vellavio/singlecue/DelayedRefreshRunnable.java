/*
 * Later step of the sync-start sequence: it re-checks the connection state, then queues the
 * tutorial check to run 500 ms later.
 */
package com.vellavio.singlecue;

import android.os.Handler;

final class DelayedRefreshRunnable implements Runnable {
    private SyncStartRunnable parent;

    DelayedRefreshRunnable(SyncStartRunnable parent) {
        this.parent = parent;
    }

    public final void run() {
        this.parent.fragment.checkConnectionState();
        (new Handler()).postDelayed(new DelayedStateCheckRunnable(this.parent.fragment), 500L);
    }
}
