/*
 * Dialog click handler whose delayed connectivity check runs on the activity's main handler
 * through DelayedActionTask, which reads this object's activity and prompt fields.
 */
package com.vellavio.singlecue.communications;

import android.content.DialogInterface;
import android.view.View;

import com.vellavio.singlecue.Utils.ConnectivityCallback;

/**
 * Dismisses the dialog,
 * shows spinning,
 * calls forward listener,
 * checks internet connectivity afterwards
 */
final class DelayedDismissClickListener implements DialogInterface.OnClickListener {

    final MqttActivity activity;
    private View.OnClickListener forwardListener;
    final ConnectivityCallback prompt;

    DelayedDismissClickListener(MqttActivity activity, ConnectivityCallback prompt,
                                       View.OnClickListener forwardListener) {
        this.activity = activity;
        this.prompt = prompt;
        this.forwardListener = forwardListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showProgress();

        if (prompt != null) {
            // The check is scheduled 3000 ms later, before the forward listener runs; with a null
            // prompt no check happens.
            activity.mainHandler.postDelayed(new DelayedActionTask(this), 3000);
        }

        if (forwardListener != null) {
            // The forwarded listener gets a null View, so it must not use its argument.
            forwardListener.onClick(null);
        }
    }
}
