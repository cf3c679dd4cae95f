/*
 * Settings button of the "location still disabled" dialog built in checkLocationEnabled. Like
 * EnableLocationClickListener, it sends the user to location settings through
 * Utils.openLocationSettings with the stored activity and fragment.
 */
package com.vellavio.singlecue.Utils;

import android.app.Fragment;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

final class EnableLocationSorryClickListener implements DialogInterface.OnClickListener {
    private AppCompatActivity activity;
    private Fragment fragment;

    EnableLocationSorryClickListener(AppCompatActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Utils.openLocationSettings(this.activity, this.fragment);

    }
}
