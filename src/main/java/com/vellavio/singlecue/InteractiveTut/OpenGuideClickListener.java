/*
 * Click handler that opens the stage list. It copies the start activity's from-menu flag,
 * startup-wizard flag and stage into the intent extras.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.Intent;
import android.view.View;

import com.vellavio.singlecue.R;

final class OpenGuideClickListener implements View.OnClickListener {
    private TutorialInterStartActivity activity;

    OpenGuideClickListener(TutorialInterStartActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, TutorialGuideNewActivity.class);
        intent.putExtra("FROM_MENU", this.activity.fromMenu);
        intent.putExtra("STARTUP_WIZARD", this.activity.startupWizard);
        // The stage is passed unchanged here, whereas NextStageRunnable adds one to it.
        intent.putExtra("STAGE", this.activity.stage);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
