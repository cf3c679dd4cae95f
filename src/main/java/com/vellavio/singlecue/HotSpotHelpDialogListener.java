/*
 * Dialog button handler on the networks screen that sends the user to the hotspot connect screen
 * with a slide transition from the right.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;
import android.content.Intent;

final class HotSpotHelpDialogListener implements DialogInterface.OnClickListener {
// ------------------------------ FIELDS ------------------------------

    private SingleCueWFNetworksActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    HotSpotHelpDialogListener(SingleCueWFNetworksActivity activity) {
        this.activity = activity;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface OnClickListener ---------------------

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent mIntent = new Intent(this.activity, SingleCueHotSpotConnectActivity.class);
        // NEW_TASK with CLEAR_TASK starts the hotspot screen as the root of a fresh task. Earlier
        // screens, the networks screen included, are dropped, so Back cannot return to them.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(mIntent);
        this.activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
