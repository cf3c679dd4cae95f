package com.vellavio.singlecue.host;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.vellavio.singlecue.bluetooth.BleManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * The unit's Bluetooth side (the device is not rebuilt), on Robolectric's Bluetooth shadows: the
 * phone's Bluetooth is on, the unit advertises BleManager.SERVICE_UUID under its name, accepts a
 * connection with the service's read and write characteristics, answers a read with the activity
 * it runs (home action index, as text) and hands each written command to UnitStandIn.received as
 * "cmd phase" (for the remote's held key: remote_key START, CONTINUE..., STOP). The shadows are
 * named in robolectric.properties.
 */
public final class UnitBle {
    private static final String ADDRESS = "5C:0E:00:00:00:01";

    private UnitBle() {
    }

    public static void start(Context context) {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // The user has let the app reach nearby devices (Android 12 on).
        shadowOf((Application) context.getApplicationContext()).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice unit = adapter.getRemoteDevice(ADDRESS);
        shadowOf(unit).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService service = new BluetoothGattService(UUID.fromString(BleManager.SERVICE_UUID),
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(BleManager.READ_CHARACTERISTIC_UUID),
                    BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
            service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(BleManager.WRITE_CHARACTERISTIC_UUID),
                    BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            shadowOf(gatt).addDiscoverableService(service);
            // The link comes up a moment after connectGatt returns, as over the air.
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).notifyConnection(ADDRESS));
        });
        // Advertising data: the complete list of 128-bit service UUIDs, least significant byte first.
        UUID uuid = UUID.fromString(BleManager.SERVICE_UUID);
        ByteBuffer data = ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN);
        data.put((byte) 17).put((byte) 0x07).putLong(uuid.getLeastSignificantBits()).putLong(uuid.getMostSignificantBits());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(unit, ScanRecord.parseFromBytes(data.array()), -50, System.nanoTime()));
    }

    /** The unit's GATT server, as the phone's GATT client sees it. */
    @Implements(BluetoothGatt.class)
    public static class Gatt extends ShadowBluetoothGatt {
        @Implementation
        protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
            characteristic.setValue(String.valueOf(Stands.unit.homeActionIndex));
            return readIncomingCharacteristic(characteristic);
        }

        @Implementation
        protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            try {
                JSONObject command = new JSONObject(new String(characteristic.getValue(), StandardCharsets.UTF_8));
                Stands.unit.lastCommand = command;
                Stands.unit.received.add(command.optString("cmd") + " " + command.optString("phase"));
            } catch (JSONException e) {
                Stands.unit.received.add("unreadable bytes");
            }
            return writeIncomingCharacteristic(characteristic);
        }
    }

    /** The unit advertises under the name it has now. */
    @Implements(BluetoothDevice.class)
    public static class Device extends ShadowBluetoothDevice {
        @Implementation
        protected String getName() {
            return Stands.unit.name;
        }
    }
}
