/*
 * Starts GATT service discovery on the manager's stored client when run on the UI thread; the
 * outcome arrives in onServicesDiscovered.
 */
package com.vellavio.singlecue.bluetooth;

import android.util.Log;

final class DiscoverServicesRunnable implements Runnable {
    private BleGattCallback gattCallback;

    DiscoverServicesRunnable(BleGattCallback gattCallback)
    {
        this.gattCallback = gattCallback;
    }

    public final void run()
    {
        Log.e("BLE", "call discoverServices: " + this.gattCallback.manager.gatt.discoverServices());
    }
}
