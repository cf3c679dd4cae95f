/*
 * Dialog button listener that closes the activity it was built with, regardless of which button
 * was pressed. The no-internet dialog uses it.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    private FragmentActivity activity;

    FinishOnClickListener(FragmentActivity a){
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
