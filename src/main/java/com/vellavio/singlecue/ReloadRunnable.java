package com.vellavio.singlecue;

final class ReloadRunnable implements Runnable {
    private WifiPollTask parent;

    ReloadRunnable(WifiPollTask parent) {
        this.parent = parent;
    }

    /**
     * Re-checks the connection state through the fragment held by the owning poll task.
     */
    public final void run() {
        this.parent.fragment.checkConnectionState();
    }
}
