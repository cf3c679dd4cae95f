/*
 * Runs on the UI thread once pairing is confirmed: it stops the poll timer and advances the
 * navigator through setupNavigator.
 */
package com.vellavio.singlecue;

final class PairedNotifyRunnable implements Runnable {
    private PairingStatusTask task;

    PairedNotifyRunnable(PairingStatusTask parent) {
        task = parent;
    }
    @Override
    public final void run() {
        task.fragment.pollTimer.cancel();
        AlexaPairingFragment.setupNavigator(task.fragment);
    }
}
