/*
 * Makes the activity's overlay view visible when run; HideViewRunnable2 makes it invisible again.
 */
package com.vellavio.singlecue;

final class ShowViewRunnable implements Runnable {
    private RecordActivity activity;

    ShowViewRunnable(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public final void run() {
        this.activity.overlay.setVisibility(0);
    }
}
