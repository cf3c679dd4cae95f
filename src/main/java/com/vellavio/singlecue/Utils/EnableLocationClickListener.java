/*
 * Settings button of the "enable location" dialog that LocationPermissionHelper.checkPermissions
 * shows. It opens the location settings through Utils.openLocationSettings and passes along the
 * activity and fragment exactly as it received them.
 */
package com.vellavio.singlecue.Utils;

import android.app.Fragment;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

final class EnableLocationClickListener implements DialogInterface.OnClickListener {
    private AppCompatActivity activity;
    private Fragment fragment;

    EnableLocationClickListener(AppCompatActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Utils.openLocationSettings(this.activity, this.fragment);
    }
}
