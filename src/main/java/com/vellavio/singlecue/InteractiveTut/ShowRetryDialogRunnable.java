/*
 * UI-thread runnable that shows the connection-lost dialog, wiring its retry button back to the
 * activity of the fallback thread.
 */
package com.vellavio.singlecue.InteractiveTut;

final class ShowRetryDialogRunnable implements Runnable
{
    final DisplayOnDeviceFallbackThread fallbackThread;

    ShowRetryDialogRunnable(final DisplayOnDeviceFallbackThread displayOnDeviceFallbackThread) {
        fallbackThread = displayOnDeviceFallbackThread;
    }

    @Override
    public final void run() {
        // The retry listener keeps this runnable so it can reach the same activity later.
        TutorialDialogs.getInstance().showConnectionLostDialog(this.fallbackThread.activity, new RetryClickListener(this));
    }
}
