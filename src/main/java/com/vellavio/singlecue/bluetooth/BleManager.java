/*
 * Singleton that takes an app from Bluetooth LE setup to a connected GATT device and then reads
 * and writes its characteristics. initBluetooth checks hardware support, coarse-location
 * permission, location services and whether the adapter is on, prompting the user through dialogs
 * and activities. The answers come back through onActivityResult and onRequestPermissionsResult,
 * which the hosting activity must forward. Once ready, startScanning looks for devices advertising
 * SERVICE_UUID; BleScanCallback and the runnables connect, and BleGattCallback completes
 * discovery. The flags deviceFound, servicesReady, connectionState and ready are package-visible
 * state shared with those helper classes, and listener receives the outcomes.
 */
package com.vellavio.singlecue.bluetooth;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.Utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class BleManager {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static BleManager instance;
    /**
     * True after a scan is started and until stopScanning completes without an exception.
     */
    private boolean scanning;
    /**
     * Set only by initBluetooth: true below Android M, otherwise true when the GPS or network
     * location provider is on.
     */
    private boolean locationEnabled;
    /**
     * Set by initBluetooth from the runtime check (true below M) and set true again when the
     * permission result is a grant.
     */
    private boolean permissionGranted;

    /**
     * Cleared at each scan start and set by BleScanCallback on the first name match, so repeated
     * advertisements of the same device lead to one connection attempt.
     */
    boolean deviceFound;
    /**
     * Set by BleGattCallback when discovery finds SERVICE_UUID and cleared only by release.
     */
    boolean servicesReady;
    /**
     * A BluetoothProfile state written by BleGattCallback and disconnect; it starts at 0, which
     * equals STATE_DISCONNECTED.
     */
    int connectionState;
    /**
     * Set true by initBluetooth once all its checks pass or by a granted permission result, and
     * false whenever a check fails or the user refuses.
     */
    boolean ready;

    private BluetoothAdapter bluetoothAdapter;
    /**
     * Created once with the manager, so the same callback object is handed to both startScan and
     * stopScan.
     */
    private ScanCallback      scanCallback = new BleScanCallback(this);

    /**
     * Assigned by ConnectDeviceRunnable from connectGatt and nulled by release; discovery, MTU,
     * read and write calls all go through it.
     */
    BluetoothGatt        gatt;
    /**
     * activity and listener are replaced on every getInstance call, so dialogs and callbacks
     * target the most recent caller.
     */
    AppCompatActivity    activity;
    BleListener          listener;
    /**
     * Advertised name that a scan result must equal exactly before a connection is made.
     */
    String               targetDeviceName;
    /**
     * Created once; connectGatt registers it for every connection this manager opens.
     */
    final BluetoothGattCallback gattCallback = new BleGattCallback(this);

    /**
     * The scan filter and every characteristic lookup resolve inside this service.
     */
    public static String SERVICE_UUID                 = "09fc95c0-c111-11e3-9904-0002a5d5c51b";
    public static String READ_CHARACTERISTIC_UUID     = "16fe0d80-c111-11e3-b8c8-0002a5d5c51b";
    public static String WRITE_CHARACTERISTIC_UUID    = "d77f3b32-1068-41be-ba2d-e9495e2f7063";
    public static String NOTIFY_CHARACTERISTIC_UUID   = "fa262898-2d8f-402b-acad-0a3ebad606bf";

    private BleManager(AppCompatActivity activity, BleListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.ready = false;
    }

    /**
     * A later call creates no new manager; it rebinds the existing one, keeping its adapter, GATT
     * connection and flags.
     */
    public static BleManager getInstance(AppCompatActivity activity, BleListener listener) {
        if (instance == null) {
            instance = new BleManager(activity, listener);
        } else {
            instance.activity = activity;
            instance.listener = listener;
        }
        return instance;
    }
    
    /**
     * Maps a GATT status code to readable text for logs; any code not listed yields the plain text
     * "error".
     */
    public static String getGattErrorMessage(int status) {

        String errorMessage = "error";

        switch (status) {
            case BluetoothGatt.GATT_SUCCESS:
                // 0x00
                errorMessage = "A GATT operation completed successfully";
                break;
            case BluetoothGatt.GATT_READ_NOT_PERMITTED:
                // 0x02
                errorMessage = "GATT read operation is not permitted";
                break;
            case BluetoothGatt.GATT_WRITE_NOT_PERMITTED:
                // 0x03
                errorMessage = "GATT write operation is not permitted";
                break;
            case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                // 0x05
                errorMessage = "Insufficient authentication for a given operation";
                break;
            case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED:
                // 0x06
                errorMessage = "The given request is not supported";
                break;
            case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION:
                // 0x0f
                errorMessage = "Insufficient encryption for a given operation";
                break;
            case BluetoothGatt.GATT_INVALID_OFFSET:
                // 0x07
                errorMessage = "A read or write operation was requested with an invalid offset";
                break;
            case BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH:
                // 0x0d
                errorMessage = "A write operation exceeds the maximum length of the attribute";
                break;
            case BluetoothGatt.GATT_CONNECTION_CONGESTED:
                // 0x8f
                errorMessage = "A remote device connection is congested.";
                break;
            case BluetoothGatt.GATT_FAILURE:
                // 0x101
                errorMessage = "A GATT operation failed, errors other than the above";
                break;
        }
        return errorMessage;
    }

    public static void openLocationSettings(Activity activity) {

        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.putExtra("extra_prefs_show_button_bar", true);
        intent.putExtra("extra_prefs_set_back_text", "Back");
        intent.putExtra("extra_prefs_set_next_text", "Next");

        // Started with request code 2; onActivityResult acts only on code 1, so returning from
        // this screen does not re-run initBluetooth.
        activity.startActivityForResult(intent, 2);
    }


    /**
     * Consulted by both initBluetooth and isReady, so a device without the LE feature never
     * reports ready.
     */
    private boolean isBleSupported() {
        /**
         * Check Bluetooth hardware support.
         */
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.e("BLE", "ble is not supported");
            return false;
        }
        return true;
    }


    /**
     * Must be called by the hosting activity with its own result. Code 1 is the enable-Bluetooth
     * request from initBluetooth: on OK the whole setup runs again so permission and location are
     * checked with the adapter now on, and on refusal the listener hears false.
     */
    public final void onActivityResult(int requestCode, int resultCode) {

        Log.e("BLE", "onActivityResult, requestCode: " + requestCode +
                ", resultCode: " + resultCode);

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                initBluetooth();
            } else {
                Log.e("BLE" , "BT is not turned on");
                this.ready = false;
                this.listener.onEnabledChanged(false);
            }
        }
    }

    /**
     * Must be forwarded by the hosting activity. Code 2 is the coarse-location request made by the
     * dialog listeners; a grant marks the manager ready without re-checking location, while a
     * denial or an empty result array shows the retry-or-quit dialog.
     */
    public final void onRequestPermissionsResult(int requestCode,
                                                 String permissions[], int[] grantResults) {

        Log.e("BLE", "onRequestPermissionsResult, requestCode: " + requestCode + ", permissions: " + permissions);

        switch (requestCode) {
            case 2 : {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("TAG","coarse location permission granted");
                    this.permissionGranted = true;
                    this.ready = true;
                    this.listener.onEnabledChanged(true);
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
                    dialog.setTitle(this.activity.getString(R.string.location_permission_sorry_title));
                    // Non-cancelable, so the user must pick retry, which requests again and
                    // returns here, or quit, which reports onEnabledChanged(false).
                    dialog.setCancelable(false);
                    dialog.setMessage(this.activity.getString(R.string.location_permission_sorry_body));
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getString(R.string.back_up_case), new PermissionRetryClickListener(this));
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.activity.getString(R.string.quit_up_case), new QuitClickListener(this));
                    dialog.show();
                }
            }
        }
    }

    /**
     * Unless initBluetooth has produced an adapter, the permission and enabled location, this only
     * clears ready and returns.
     */
    public final void startScanning(String targetDeviceName) {
        /*
         * begin scanning
         */
        if(this.bluetoothAdapter == null || !this.permissionGranted || !this.locationEnabled) {
            this.ready = false;
            return;
        }

        this.targetDeviceName = targetDeviceName;
        Log.e("BLE", "startScanning");

        if (this.locationEnabled && this.permissionGranted) {
            // Reset so BleScanCallback accepts the next device whose name matches.
            this.deviceFound = false;
            ParcelUuid uuid = new ParcelUuid(UUID.fromString(SERVICE_UUID));
            // Only advertisers of SERVICE_UUID are reported; the name match happens later in
            // BleScanCallback.
            ScanFilter scanfilter = new ScanFilter.Builder().setServiceUuid(uuid).build();

            List<ScanFilter> filters = new ArrayList<>();
            filters.add(scanfilter);

            ScanSettings settings = new ScanSettings.Builder().build();

            // getBluetoothLeScanner returns null while the adapter is off, in which case no scan
            // starts and ready drops.
            if (bluetoothAdapter == null || bluetoothAdapter.getBluetoothLeScanner() == null) {
                this.ready = false;
            } else {
                bluetoothAdapter.getBluetoothLeScanner().startScan(filters, settings, scanCallback);
                scanning = true;
            }
        }
    }

    /**
     * Writes the string to the characteristic with the given uuid inside SERVICE_UUID, returning
     * quietly when there is no connection, service or characteristic. The no-response write type
     * means the device sends no acknowledgment; the call only queues the operation, and its status
     * is logged by BleGattCallback.onCharacteristicWrite.
     */
    public final void writeStringCharacteristic(String uuid, String value) {

        if (bluetoothAdapter == null || gatt == null) {
            Log.w("BLE", "BluetoothAdapter not initialized");
            return;
        }
        Log.e("BLE", "writeStringCharacteristic: " + uuid + "  -  " + value);

        BluetoothGattService gattService =
                gatt.getService(
                        UUID.fromString(SERVICE_UUID));
        if (gattService != null) {
            BluetoothGattCharacteristic characteristic =
                    gattService.getCharacteristic(
                            UUID.fromString(uuid));

            if (characteristic != null) {
                Log.e("BLE", "getPermissions: " + characteristic.getPermissions());
                Log.e("BLE", "getProperties: " + characteristic.getProperties());
                characteristic.setWriteType (BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                characteristic.setValue(value);
                gatt.writeCharacteristic(characteristic);
            }
        }

    }

    /**
     * Same path as writeStringCharacteristic, but fixed to WRITE_CHARACTERISTIC_UUID and taking
     * raw bytes.
     */
    public final void writeByteCharacteristic(byte[] value) {

        String uuid = WRITE_CHARACTERISTIC_UUID;
        if (bluetoothAdapter == null || gatt == null) {
            Log.w("BLE", "BluetoothAdapter not initialized");
            return;
        }
        Log.e("BLE", "writeByteCharacteristic: " + uuid + "  -  " + value);
        BluetoothGattService gattService =
                gatt.getService(
                        UUID.fromString(SERVICE_UUID));
        if (gattService != null) {
            BluetoothGattCharacteristic characteristic =
                    gattService.getCharacteristic(
                            UUID.fromString(uuid));
            if (characteristic != null) {
                Log.e("BLE", "getPermissions: " + characteristic.getPermissions());
                Log.e("BLE", "getProperties: " + characteristic.getProperties());
                characteristic.setWriteType (BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                characteristic.setValue(value);
                gatt.writeCharacteristic(characteristic);
            }
        }
    }

    public final boolean isScanning() {
        return this.scanning;
    }

    /**
     * Requires LE support, enabled location and the permission on top of the ready flag, so a
     * ready flag set earlier does not count if a later initBluetooth found location off.
     */
    public final boolean isReady() {

        if (!isBleSupported()) return false;

        if (!this.locationEnabled) return false;
        if (!this.permissionGranted) return false;

        return this.ready;
    }

    /**
     * A link counts as connected only after both the connect event and the discovery of
     * SERVICE_UUID.
     */
    public final boolean isConnected() {
        if (this.connectionState == BluetoothProfile.STATE_CONNECTED && this.servicesReady) {
            return true;
        }
        return false;
    }

    /**
     * Runs the checks in a fixed order: LE support, permission, location services, then whether
     * the adapter is on. The permission and location prompts are non-blocking dialogs, so the
     * method records the current state and returns, and the user's answers arrive later through
     * onRequestPermissionsResult or onActivityResult.
     */
    public final void initBluetooth() {
        if (!isBleSupported()) {
            this.ready = false;
            this.listener.onEnabledChanged(false);
            return;
        }

        // Initializes a Bluetooth adapter.  For API level 18 and above, get a reference to
        // BluetoothAdapter through BluetoothManager.
        BluetoothManager bluetoothManager =
                (BluetoothManager) this.activity.getSystemService(Context.BLUETOOTH_SERVICE);

        // Stored before the permission and location checks, so scanning code can reach the adapter
        // even when setup is incomplete.
        this.bluetoothAdapter = bluetoothManager.getAdapter();

        //permission
        {
            boolean permissionHave = true;
            // Below Android M the permission is granted at install time, so permissionHave stays
            // true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionHave = activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED;
                if (!permissionHave) {
                    {
                        // The dialog button requests the permission through
                        // LocationPermissionClickListener, and the answer is handled in
                        // onRequestPermissionsResult.
                        Utils.showAlertWithListener(activity, activity.getString(R.string.location_permission_title),
                                activity.getString(R.string.location_permission_body),
                                new LocationPermissionClickListener(this));

                        permissionHave = false;
                    }
                }
            }
            this.permissionGranted = permissionHave;
        }

        //location settings
        {
            boolean status = true;
            // Below M location services are not checked and count as enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

                status = false;
                if (manager != null) {
                    status = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                            || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                }
                if (!status ) {
                    // The button opens the system location settings through
                    // LocationSettingsClickListener; locationEnabled keeps the value set below
                    // until initBluetooth runs again.
                    Utils.showOptionDialog(activity ,
                            activity.getString(R.string.location_enable_title),
                            activity.getString(R.string.location_enable_body),
                            activity.getString(R.string.location_enable_settings_btn),
                            new LocationSettingsClickListener(this));
                }
            }
            this.locationEnabled = status;
        }

        //bluetooth: ask the user to turn it on when it is off
        if (this.bluetoothAdapter == null || !this.bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, 1);
        } else if (this.permissionGranted && this.locationEnabled) {
            this.ready = true;
            this.listener.onEnabledChanged(true);
        }

    }

    /**
     * Exceptions, such as from a null adapter or a scanner missing because Bluetooth is off, are
     * printed and leave scanning unchanged.
     */
    public final void stopScanning() {
        /*
         * stop scanning
         */

        Log.e("BLE", "stopScanning");
        try {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
            this.scanning = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests disconnection and marks the state disconnected at once instead of waiting for
     * BleGattCallback; the GATT client stays open until release.
     */
    public final void disconnect() {
        try {
            if (gatt != null) {
                gatt.disconnect();
            }

            connectionState = BluetoothProfile.STATE_DISCONNECTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops a running scan and closes the GATT client, so the next connection starts afresh.
     */
    public final void release() {
        // The scanning flag is checked first, so no stop is attempted when no scan was started.
        if (this.scanning) {
            stopScanning();
        }
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        // Cleared so isConnected stays false until a new discovery finds the service.
        servicesReady = false;
    }

    /**
     * Reads READ_CHARACTERISTIC_UUID asynchronously; the value arrives in
     * BleGattCallback.onCharacteristicRead, is parsed as an integer and is passed to
     * listener.onValueRead.
     */
    public final void readStringCharacteristic() {

        String uuid = READ_CHARACTERISTIC_UUID;
        if (bluetoothAdapter == null || gatt == null) {
            Log.w("BLE", "BluetoothAdapter not initialized");
            return;
        }
        Log.e("BLE", "readStringCharacteristic: " + uuid);
        BluetoothGattService gattService =
                gatt.getService(
                        UUID.fromString(SERVICE_UUID));
        if (gattService != null) {
            BluetoothGattCharacteristic characteristic =
                    gattService.getCharacteristic(
                            UUID.fromString(uuid));
            if (characteristic != null) {
                Log.e("BLE", "getPermissions: " + characteristic.getPermissions());
                Log.e("BLE", "getProperties: " + characteristic.getProperties());
                gatt.readCharacteristic(characteristic);
            }
        }
    }

}
