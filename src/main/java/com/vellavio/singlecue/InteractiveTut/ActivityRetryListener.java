/*
 * Dialog button handler that ignores which button was pressed and asks TutorialInterPosActivity to
 * send a position request for the activity held by the wrapped HelpClickListener2.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;

final class ActivityRetryListener implements DialogInterface.OnClickListener {
    private HelpClickListener2 parentListener;

    ActivityRetryListener(HelpClickListener2 parentListener2) {
        this.parentListener = parentListener2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TutorialInterPosActivity.sendPositionRequest(this.parentListener.activity);
    }
}
