/*
 * Dialog button handler that asks for the coarse location permission with request code 2, whose
 * answer the activity forwards to BleManager.onRequestPermissionsResult.
 */
package com.vellavio.singlecue.bluetooth;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;

final class LocationPermissionClickListener implements DialogInterface.OnClickListener {

    private BleManager manager;

    LocationPermissionClickListener(BleManager manager) {
        this.manager = manager;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

            // The runtime request exists only from Android M onward; on older versions the click
            // does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.manager.activity.requestPermissions(
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        2);
            }
    }
}
