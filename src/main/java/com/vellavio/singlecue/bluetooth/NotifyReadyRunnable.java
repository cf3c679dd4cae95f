/*
 * Tells the manager's listener that the connection is ready; BleGattCallback posts it after the
 * MTU change.
 */
package com.vellavio.singlecue.bluetooth;

final class NotifyReadyRunnable implements Runnable {
    private BleGattCallback gattCallback;

    NotifyReadyRunnable(BleGattCallback gattCallback) {
        this.gattCallback = gattCallback;
    }

    public final void run() {
        this.gattCallback.manager.listener.onReady();
    }
}
