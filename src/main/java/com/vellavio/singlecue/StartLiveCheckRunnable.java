/*
 * Starts a fresh reachability check on the fragment's executor, cancelling any earlier pending
 * task first so only the newest task is kept in pendingTask.
 */
package com.vellavio.singlecue;

final class StartLiveCheckRunnable implements Runnable {
    private MainFragment fragment;

    StartLiveCheckRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        if(this.fragment.pendingTask != null) {
            this.fragment.pendingTask.cancel(true);
        }

        this.fragment.pendingTask = new LiveCheckTask(this.fragment, (byte)0);
        this.fragment.pendingTask.executeOnExecutor(this.fragment.executor, new Void[0]);
    }
}
