/*
 * Stops the manager's scan; BleScanCallback posts it when results keep arriving after a
 * connection.
 */
package com.vellavio.singlecue.bluetooth;

final class StopScanRunnable implements Runnable {
    private BleScanCallback scanCallback;

    StopScanRunnable(BleScanCallback scanCallback) { this.scanCallback = scanCallback; }

    public final void run() {
        this.scanCallback.manager.stopScanning();
    }
}
