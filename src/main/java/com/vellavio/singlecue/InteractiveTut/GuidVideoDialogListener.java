/*
 * Dialog button handler that clears the activity's popupDialog reference before calling
 * startDeviceGuide with true; the periodic guide timer calls the same method with false.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class GuidVideoDialogListener implements DialogInterface.OnClickListener {
    private GuidVideoActivity activity;
    // constructor
    GuidVideoDialogListener(GuidVideoActivity activity) {
        this.activity = activity;
    }
    // forget the shown dialog and start the guide
    public final void onClick(DialogInterface dialog, int whichButton) {
        activity.popupDialog = null;
        activity.startDeviceGuide(true);
    }
}
