/*
 * Shows an option dialog on the UI thread, titled with the MAC address string, whose message is
 * the device id that DeviceInfoFetchTask read, with a single OK button.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.Utils.Utils;

final class MacAddressDialogRunnable implements Runnable {
// ------------------------------ FIELDS ------------------------------

    private DeviceInfoFetchTask task;

// --------------------------- CONSTRUCTORS ---------------------------

    MacAddressDialogRunnable(DeviceInfoFetchTask task) {
        this.task = task;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface Runnable ---------------------

    @Override
    public final void run() {
        // The id is read when this runs, so it shows what fetchDeviceInfo stored. The last
        // argument passes no listener for the button.
        Utils.showOptionDialog(
                task.activity,
                task.activity.getString(R.string.mac_addr_title),
                task.deviceId,
                task.activity.getString(R.string.ok),
                null);
    }
}
