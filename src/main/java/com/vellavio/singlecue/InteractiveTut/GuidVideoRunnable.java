package com.vellavio.singlecue.InteractiveTut;

/**
 * Deferred call into GuidVideoActivity.resumeGuide; it holds no state of its own.
 */
final class GuidVideoRunnable implements Runnable {
    private GuidVideoActivity activity;
    // constructor
    GuidVideoRunnable(GuidVideoActivity activity) {
        this.activity = activity;
    }
    // callback method to resume the guide
    public final void run() {
        GuidVideoActivity.restartTimer(this.activity);
    }
}
