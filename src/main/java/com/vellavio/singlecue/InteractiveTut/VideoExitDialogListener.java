/*
 * Dialog button handler that ignores the dialog and button and passes the held activity to
 * TutorialInterVideoActivity.scheduleMainThreadRunnable.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class VideoExitDialogListener implements DialogInterface.OnClickListener {
    private TutorialInterVideoActivity activity;

    VideoExitDialogListener(TutorialInterVideoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TutorialInterVideoActivity.scheduleMainThreadRunnable(this.activity);
    }
}
