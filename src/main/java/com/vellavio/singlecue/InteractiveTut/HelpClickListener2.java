/*
 * View click handler that opens the shared help dialog. It pairs a dismiss-only listener with a
 * retry listener that sends a new position request.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.view.View;

final class HelpClickListener2 implements View.OnClickListener {
    final TutorialInterPosActivity activity;

    HelpClickListener2(TutorialInterPosActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        TutorialDialogs.getInstance().showHelpDialog(this.activity, new DismissDialogListener(), new ActivityRetryListener(this));
    }
}
