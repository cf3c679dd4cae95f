/*
 * Quit button of the dialog from checkLocationEnabled. It reads the helper's callback at click
 * time and calls onPermissionDenied, or does nothing when no callback is set.
 */
package com.vellavio.singlecue.Utils;

import android.content.DialogInterface;

final class EnableLocationQuitListener implements DialogInterface.OnClickListener {
    private LocationPermissionHelper helper;

    EnableLocationQuitListener(LocationPermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.helper.callback != null) {
            this.helper.callback.onPermissionDenied();
        }
    }
}
