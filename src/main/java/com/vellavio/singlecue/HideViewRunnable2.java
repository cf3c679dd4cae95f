/*
 * Makes the activity's overlay view invisible when run; it keeps its layout space, and
 * ShowViewRunnable makes it visible again.
 */
package com.vellavio.singlecue;

final class HideViewRunnable2 implements Runnable {
    private RecordActivity activity;

    HideViewRunnable2(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public final void run() {
        this.activity.overlay.setVisibility(4);
    }
}
