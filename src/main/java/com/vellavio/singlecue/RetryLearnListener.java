/*
 * Runs the same restart steps as refreshContent: stop the timer, start a new one, and request the
 * learn status again.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

/**
 * Restarts the timer and the learning after an unclear code.
 */
final class RetryLearnListener implements DialogInterface.OnClickListener {

    private ReverseLookupStartFragment fragment;

    RetryLearnListener(final ReverseLookupStartFragment teachFragment) {
        super();
        this.fragment = teachFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Cancelling first keeps the old timer from also firing onFinish, because startTimer
        // overwrites the only reference to it.
        this.fragment.cancelTimer();
        this.fragment.startTimer();
        this.fragment.startLearning();
    }

}
