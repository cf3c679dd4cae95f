/*
 * Quit button of the permission-denied dialog. It calls onPermissionDenied on the helper's
 * callback as it stands at click time, and does nothing when that callback is null.
 */
package com.vellavio.singlecue.Utils;

import android.content.DialogInterface;

final class LocationPermissionQuitListener implements DialogInterface.OnClickListener {
    private LocationPermissionHelper helper;

    LocationPermissionQuitListener(LocationPermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.helper.callback != null) {
            this.helper.callback.onPermissionDenied();
        }
    }
}
