/*
 * Dialog button handler that ignores the dialog and button and calls
 * TutorialInterVideoActivity.restartCountdown for the held activity.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class VideoDialogListener implements DialogInterface.OnClickListener {
    private TutorialInterVideoActivity activity;

    VideoDialogListener(TutorialInterVideoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TutorialInterVideoActivity.restartCountdown(this.activity);
    }
}
