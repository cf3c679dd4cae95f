/*
 * Connects to a scanned device: it stops the scan, then opens a GATT connection with auto-connect
 * on, storing the client in the manager and routing its events to the manager's shared
 * BleGattCallback.
 */
package com.vellavio.singlecue.bluetooth;

import android.bluetooth.le.ScanResult;
import android.util.Log;

final class ConnectDeviceRunnable implements Runnable {
    private BleScanCallback scanCallback;
    private ScanResult scanResult;

    ConnectDeviceRunnable(BleScanCallback scanCallback, ScanResult scanResult) {
        this.scanCallback = scanCallback;
        this.scanResult = scanResult;
    }

    public final void run() {
        this.scanCallback.manager.stopScanning();
        Log.e("BLE", "connecting to device: " + this.scanCallback.manager.targetDeviceName);
        this.scanCallback.manager.gatt = this.scanResult.getDevice().connectGatt(this.scanCallback.manager.activity, true, this.scanCallback.manager.gattCallback);
    }
}
