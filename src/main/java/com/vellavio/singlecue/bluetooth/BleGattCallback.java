/*
 * Receives the Android GATT client's events for the one connection held by BleManager and drives
 * its setup chain. A connect event schedules service discovery on the UI thread. Finding the
 * expected service sets the manager's servicesReady flag and requests an MTU of 200, and the MTU
 * change posts a ready notice to the listener 200 ms later. Reads are parsed as a decimal integer
 * for the listener, while writes and failures are only logged. The callback shares
 * connectionState, servicesReady, gatt and listener with BleManager, which reads them in
 * isConnected and in its read and write methods.
 */
package com.vellavio.singlecue.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

final class BleGattCallback extends BluetoothGattCallback {
    /**
     * Owner whose package-visible fields this callback updates and whose listener it notifies.
     */
    final BleManager manager;

    BleGattCallback(BleManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.e("BLE", "onCharacteristic Read OK");

            byte[] readValue = characteristic.getValue();
            // The bytes are decoded with the platform charset and parsed as a decimal integer: a
            // payload of the characters "42" yields 42, while an empty or non-numeric payload
            // leaves value at 0, which still reaches the listener.
            String characteristicValue = new String(readValue);
            int value = 0;
            try {
                value = Integer.valueOf(characteristicValue);
            } catch (Exception e) {

            }
            Log.e("BLE", "Characteristic Read Value: " + value);
            this.manager.listener.onValueRead(value);
        } else {
            Log.e("BLE", "onCharacteristic Read FAIL: " + BleManager.getGattErrorMessage(status));
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        Log.e("BLE", "onCharacteristicWrite: " + characteristic.toString() + ", status: " + status);
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Log.e("BLE", "onCharacteristic Write FAIL: " + BleManager.getGattErrorMessage(status));
        }

    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Log.e("BLE", "onConnectionStateChange: status: " + status + " , newState: " + newState);

        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Recording the state here is one half of what isConnected checks; the other half,
            // servicesReady, is set only after discovery.
            manager.connectionState = BluetoothProfile.STATE_CONNECTED;
            // Discovery is started from the UI thread through DiscoverServicesRunnable rather than
            // from this callback's thread; its result arrives in onServicesDiscovered.
            manager.activity.runOnUiThread(new DiscoverServicesRunnable(this));
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // servicesReady is left as it is here; only release clears it.
            this.manager.connectionState = BluetoothProfile.STATE_DISCONNECTED;
            Log.e("BLE", "disconnected");
        }
    }

    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        Log.e("BLE", "onMtuChanged mtu: " + mtu + ", status: " + status);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The listener's onReady runs on the main thread 200 ms after the MTU exchange, whatever
        // status was reported.
        mainHandler.postDelayed(new NotifyReadyRunnable(this), 200);
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {

        Log.e("BLE", "onServicesDiscovered: status: " + status);

        BluetoothGattService gattService =
                gatt.getService(UUID.fromString(BleManager.SERVICE_UUID));
        // When the expected service is missing nothing further happens, so servicesReady is not
        // set and no MTU request is made.
        if (gattService != null) {
            BluetoothGattCharacteristic readCharacteristic =
                    gattService.
                            getCharacteristic(UUID.
                                    fromString(BleManager.READ_CHARACTERISTIC_UUID));

            BluetoothGattCharacteristic writeCharacteristic =
                    gattService.
                            getCharacteristic(UUID.
                                    fromString(BleManager.WRITE_CHARACTERISTIC_UUID));

            BluetoothGattCharacteristic   notificationCharacteristic =
                    gattService.
                            getCharacteristic(UUID.
                                    fromString(BleManager.NOTIFY_CHARACTERISTIC_UUID));

            this.manager.servicesReady = true;

            // The MTU request goes through the manager's stored gatt, and its completion in
            // onMtuChanged is what finally signals readiness.
            Log.e("BLE", "connected. requestMtu 200: " + this.manager.gatt.requestMtu(200));
         }
    }
}
