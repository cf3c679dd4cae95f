/*
 * OK button of the first permission dialog that checkPermissions shows. It starts the system
 * coarse-location request from the fragment when one was given and otherwise from the activity.
 * The answer must then be forwarded to LocationPermissionHelper.onRequestPermissionsResult.
 */
package com.vellavio.singlecue.Utils;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

final class LocationPermissionRequestListener implements DialogInterface.OnClickListener {
    /**
     * Must equal the helper's LOCATION_ID, since the helper drops results that carry any other
     * code.
     */
    private final static int LOCATION_ID = 1654645;
    private Fragment fragment;
    private AppCompatActivity activity;

    LocationPermissionRequestListener(Fragment fragment, AppCompatActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * The dialog is only shown when checkPermissions found SDK_INT at least 23, where
     * requestPermissions exists.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (fragment != null) {
            fragment.requestPermissions(new String[]{ACCESS_COARSE_LOCATION}, LOCATION_ID);
        } else {
            activity.requestPermissions(new String[]{ACCESS_COARSE_LOCATION}, LOCATION_ID);
        }

    }
}
