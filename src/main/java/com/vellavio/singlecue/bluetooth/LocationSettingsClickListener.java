/*
 * Dialog button handler that opens the system location settings screen through
 * BleManager.openLocationSettings, using the manager's current activity.
 */
package com.vellavio.singlecue.bluetooth;

import android.content.DialogInterface;

final class LocationSettingsClickListener implements DialogInterface.OnClickListener {

    private BleManager manager;

    LocationSettingsClickListener(BleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BleManager.openLocationSettings(this.manager.activity);
    }
}
