/*
 * Handles LE scan results for BleManager. Once the manager is connected, each result posts a scan
 * stop; before that, the first result whose device name equals targetDeviceName posts a connection
 * attempt.
 */
package com.vellavio.singlecue.bluetooth;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.util.Log;

final class BleScanCallback extends ScanCallback {
    final BleManager manager;

    BleScanCallback(BleManager manager) { this.manager = manager; }

    @Override
    public final void onScanFailed(int errorCode) {
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        String deviceName = result.getDevice().getName();
        Log.e("BLE", "onLeScan , scanRecord: " + deviceName);

        if (this.manager.isConnected()) {
            new Handler().post(new StopScanRunnable(this));
        } else if (!this.manager.deviceFound && deviceName != null && deviceName.equals(this.manager.targetDeviceName)) {
            this.manager.deviceFound = true;
            new Handler().post(new ConnectDeviceRunnable(this, result));
        }
    }
}
