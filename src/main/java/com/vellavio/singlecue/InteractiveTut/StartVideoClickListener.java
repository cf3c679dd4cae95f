/*
 * Click handler that ignores the clicked view and calls onReady on the held
 * TutorialInterVideoActivity.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.view.View;

final class StartVideoClickListener implements View.OnClickListener {
    private TutorialInterVideoActivity activity;

    StartVideoClickListener(TutorialInterVideoActivity myActivity) {
        this.activity = myActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onReady();
    }
}
