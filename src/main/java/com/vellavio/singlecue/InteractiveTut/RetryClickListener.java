/*
 * Retry button listener for the connection-lost dialog that restarts the stage timer.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener
{
    private ShowRetryDialogRunnable retryRunnable;

    RetryClickListener(final ShowRetryDialogRunnable retryRunnable) {
        this.retryRunnable = retryRunnable;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The activity is reached through the retry runnable and then the fallback thread that
        // created it.
        this.retryRunnable.fallbackThread.activity.restartStageTimer();
    }
}
