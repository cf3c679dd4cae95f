/*
 * "Back" button of the denial dialog shown by LocationPermissionHelper.onRequestPermissionsResult.
 * It asks for coarse location again, through the fragment when one is set and otherwise through
 * the activity. The new result therefore goes to whichever of the two made the request, and that
 * one must forward it to the helper.
 */
package com.vellavio.singlecue.Utils;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

final class LocationPermissionBackListener implements DialogInterface.OnClickListener {
    /**
     * Must equal the helper's LOCATION_ID, because the helper handles results with that code only.
     */
    private final static int LOCATION_ID = 1654645;
    private Fragment fragment;
    private AppCompatActivity activity;

    LocationPermissionBackListener(Fragment fragment, AppCompatActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Only reached from the denial dialog, which follows a runtime permission result on API 23 or
     * later, where requestPermissions exists.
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
