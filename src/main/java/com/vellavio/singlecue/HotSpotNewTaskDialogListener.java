/*
 * On any dialog button, opens the hot spot connect screen as the root of a fresh task. NEW_TASK
 * together with CLEAR_TASK drops the name screen and everything beneath it from the back stack. It
 * then plays the right-in transition and finishes the name screen.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;
import android.content.Intent;

final class HotSpotNewTaskDialogListener implements android.content.DialogInterface.OnClickListener {
    private SingleCueSCNameActivity activity;

    HotSpotNewTaskDialogListener(SingleCueSCNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, SingleCueHotSpotConnectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        this.activity.finish();
    }
}
