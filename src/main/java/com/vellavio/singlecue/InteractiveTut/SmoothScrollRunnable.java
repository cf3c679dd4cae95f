/*
 * Runnable that smoothly scrolls the tutorial list to the row whose index equals the activity's
 * current stage.
 */
package com.vellavio.singlecue.InteractiveTut;

final class SmoothScrollRunnable implements Runnable
{
    private ScrollStateListener scrollListener;

    SmoothScrollRunnable(final ScrollStateListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void run() {
        // The stage is read when the runnable runs, not when it is posted.
        this.scrollListener.activity.tutorialList.smoothScrollToPosition(this.scrollListener.activity.stage);
    }
}
