/*
 * Restarts the hot spot connect screen from a dialog button. It launches a new instance of the
 * same activity, plays the left-in transition and finishes the current instance, so the old one
 * does not stay on the back stack.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;
import android.content.Intent;

final class HotSpotRestartDialogListener implements android.content.DialogInterface.OnClickListener {
    private SingleCueHotSpotConnectActivity activity;
    
    HotSpotRestartDialogListener(SingleCueHotSpotConnectActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, SingleCueHotSpotConnectActivity.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        this.activity.finish();
    }
}
