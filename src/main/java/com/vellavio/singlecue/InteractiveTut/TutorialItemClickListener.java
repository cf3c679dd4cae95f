/*
 * Begin-button handler that stops the stage timer, then starts the next screen with a left slide.
 * Stage 0 opens the position activity; any other stage opens the video activity with that stage.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.Intent;
import android.view.View;

import com.vellavio.singlecue.R;

final class TutorialItemClickListener implements View.OnClickListener {
    private TutorialGuideAdapter adapter;

    TutorialItemClickListener(TutorialGuideAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.activity.cancelStageTimer();
        // Example: stage 0 opens TutorialInterPosActivity with no extras, while stage 3 opens
        // TutorialInterVideoActivity with STAGE 3.
        if (this.adapter.activity.stage == 0) {
            Intent intent = new Intent(this.adapter.activity, TutorialInterPosActivity.class);
            this.adapter.activity.startActivity(intent);
            this.adapter.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            return;
        }
        Intent intent2 = new Intent(this.adapter.activity, TutorialInterVideoActivity.class);
        intent2.putExtra("STAGE", this.adapter.activity.stage);
        this.adapter.activity.startActivity(intent2);
        this.adapter.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
