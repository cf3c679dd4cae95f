/*
 * Retry button of the permission-denied dialog: it repeats the coarse location request with code
 * 2, so a further denial shows the same dialog again until the user grants or quits.
 */
package com.vellavio.singlecue.bluetooth;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;

final class PermissionRetryClickListener implements DialogInterface.OnClickListener {

    private BleManager manager;

    PermissionRetryClickListener(BleManager manager) {
        this.manager = manager;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        this.manager.activity.requestPermissions(
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                2);
    }
}
