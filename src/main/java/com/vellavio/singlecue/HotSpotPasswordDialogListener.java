/*
 * Dialog button handler on the password screen that sends the user to the hotspot connect screen
 * with a slide transition from the right.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;
import android.content.Intent;

final class HotSpotPasswordDialogListener implements DialogInterface.OnClickListener {
// ------------------------------ FIELDS ------------------------------

    private SingleCueWFPasswordActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    HotSpotPasswordDialogListener(SingleCueWFPasswordActivity activity) {
        this.activity = activity;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface OnClickListener ---------------------

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent mIntent = new Intent(this.activity, SingleCueHotSpotConnectActivity.class);
        // Clearing the task leaves the hotspot screen as the only one, so Back cannot return to
        // the password entry or to the screens before it.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(mIntent);
        this.activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

    }
}
