/*
 * Opens the stage list one stage past the video activity's current stage, with a left slide
 * transition.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.Intent;

import com.vellavio.singlecue.R;

final class NextStageRunnable implements Runnable {
    private TutorialInterVideoActivity activity;

    NextStageRunnable(TutorialInterVideoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.activity, TutorialGuideNewActivity.class);
        // Example: stage 2 sends STAGE 3, so the list marks rows 0 to 2 done and row 3 current.
        intent.putExtra("STAGE", this.activity.stage + 1);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
