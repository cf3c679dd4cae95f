/*
 * Posted 3 seconds after a successful live check; asks the owning activity to restart its live
 * check task.
 */
package com.vellavio.singlecue;

final class LiveCheckFollowUpRunnable implements Runnable {
    private LiveCheckTask2 task;

    LiveCheckFollowUpRunnable(LiveCheckTask2 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.activity.restartLiveCheckTask();
    }
}
