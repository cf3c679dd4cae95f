/*
 * Dialog button handler that ignores the dialog and button and passes the held activity to
 * TutorialInterVideoActivity.onMoveOnClicked.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class VideoMoveOnListener implements DialogInterface.OnClickListener {
    private TutorialInterVideoActivity activity;

    VideoMoveOnListener(TutorialInterVideoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TutorialInterVideoActivity.onMoveOnClicked(this.activity);
    }
}
