/*
 * Manages the coarse-location permission and the location-services check, reporting the outcome
 * through an optional LocationPermissionCallback. checkPermissions tests both and shows a request
 * dialog or a settings dialog for whatever is missing. The system's answer must then be passed to
 * onRequestPermissionsResult, which either reports success or shows a dialog that cannot be
 * cancelled, offering to ask again or quit. The dialog listeners read the package-private callback
 * field at click time, so a callback set after a dialog appears is still used.
 */
package com.vellavio.singlecue.Utils;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.vellavio.singlecue.AlertDialogFragment;
import com.vellavio.singlecue.R;

public final class LocationPermissionHelper {
    /**
     * Request code shared with LocationPermissionRequestListener and
     * LocationPermissionBackListener; results with any other code are ignored.
     */
    private final static int LOCATION_ID = 1654645;
    private final static String TAG = "TAG";
    LocationPermissionCallback callback;
    /**
     * Outcome of the latest checks; checkPermissions returns true only when both are true.
     */
    private boolean coarseLocationGranted, locationEnabled;

    /**
     * Forward the activity's or fragment's permission result here. Other request codes are
     * ignored, and for LOCATION_ID an empty grant result is treated as a denial.
     */
    public final void onRequestPermissionsResult(final AppCompatActivity activity, final Fragment fragment, int requestCode,
                                                 final int[] grantResults) {
        switch (requestCode) {
            case LOCATION_ID:
                // Only the first entry is checked because each request asks for the one
                // coarse-location permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "coarse location permission granted");
                    this.coarseLocationGranted = true;
                    if (this.callback != null) {
                        this.callback.onPermissionGranted();
                    }
                    // Returning here skips the denial dialog; location services are not checked on
                    // this path.
                    return;
                }

                // Denial path: the dialog cannot be cancelled, so the user must pick Back, which
                // requests the permission again, or Quit, which calls onPermissionDenied.
                // coarseLocationGranted keeps its earlier value.
                AlertDialogFragment dialogFragment = new AlertDialogFragment();
                dialogFragment.setTitle(activity.getString(R.string.location_permission_sorry_title));
                dialogFragment.setCancelable(false);
                dialogFragment.setMessage(activity.getString(R.string.location_permission_sorry_body));
                dialogFragment.setPositiveButton(activity.getString(R.string.back_up_case),
                        new LocationPermissionBackListener(fragment, activity));
                dialogFragment.setNegativeButton(activity.getString(R.string.quit_up_case), new
                        LocationPermissionQuitListener(this));
                dialogFragment.show(activity.getSupportFragmentManager(), "");
        }

    }

    public final void setCallback(LocationPermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns true only when both the permission and location services are available; below API 23
     * both checks are skipped and it returns true. Each missing item shows its own dialog, so one
     * call can show two dialogs. The result reflects the state at call time; the user's answer
     * comes later, through onRequestPermissionsResult or the dialog buttons.
     */
    public final boolean checkPermissions(final AppCompatActivity activity, final Fragment fragment) {
        boolean accessGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = activity.checkSelfPermission(ACCESS_COARSE_LOCATION);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                accessGranted = false;
                Utils.showAlertWithListener(activity, activity.getString(R.string.location_permission_title), activity
                        .getString(R.string
                                .location_permission_body), new LocationPermissionRequestListener(fragment, activity));
            }
        }
        this.coarseLocationGranted = accessGranted;
        // accessGranted is reused for the second check, so it is reset before location services
        // are tested.
        accessGranted = true;
        // Like the permission check, location services are only tested on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Utils.isLocationEnabled(activity)) {
                accessGranted = false;
                Utils.showOptionDialog(activity, activity.getString(R.string.location_enable_title), activity.getString(R
                                .string.location_enable_body), activity.getString(R.string.location_enable_settings_btn),
                        new EnableLocationClickListener(activity, fragment));
            }
        }
        this.locationEnabled = accessGranted;
        return this.coarseLocationGranted && this.locationEnabled;
    }

    /**
     * Unlike checkPermissions, this tests location services on every API level and calls
     * onPermissionGranted when they are on, without looking at the permission.
     */
    public final void checkLocationEnabled(AppCompatActivity activity, Fragment fragment) {
        if (!Utils.isLocationEnabled(activity)) {
            AlertDialogFragment dialogFragment = new AlertDialogFragment();
            dialogFragment.setTitle(activity.getString(R.string.location_enable_sorry_title));
            dialogFragment.setCancelable(false);
            dialogFragment.setMessage(activity.getString(R.string.location_enable_sorry_body));
            dialogFragment.setPositiveButton(activity.getString(R.string.location_enable_settings_btn),
                    new EnableLocationSorryClickListener(activity, fragment));
            dialogFragment.setNegativeButton(activity.getString(R.string.quit_up_case),
                    new EnableLocationQuitListener(this));
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, without throwing.
            transaction.add(dialogFragment, null);
            transaction.commitAllowingStateLoss();
            // No callback fires here; the outcome comes later from the dialog's Quit button, or
            // from a later call once location is switched on.
            this.locationEnabled = false;
        } else {
            this.locationEnabled = true;
            if (this.callback != null) {
                this.callback.onPermissionGranted();
            }
        }
    }

}
