/*
 * Posted 3 s after the device's Wi-Fi is joined; it resets the fragment's executor through the
 * owning callback.
 */
package com.vellavio.singlecue;

final class WifiConnectedDelayRunnable implements Runnable {
    private WifiConnectionCallback parent;

    WifiConnectedDelayRunnable(WifiConnectionCallback parent) {
        this.parent = parent;
    }

    public final void run() {
        this.parent.fragment.resetExecutor();
    }
}
