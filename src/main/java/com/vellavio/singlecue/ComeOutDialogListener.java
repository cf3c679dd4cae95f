/*
 * Handles the confirm button of the dialog opened by NotInListClickListener. It saves the
 * fragment's current scene list on the act device and dismisses the dialog. It then leaves scene
 * selection in the way the host supports: closeSceneSelection on ActivitiesActivity, or onReady on
 * ActivitiesEditActivity.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class ComeOutDialogListener implements DialogInterface.OnClickListener {
    private NotInListClickListener parent;

    ComeOutDialogListener(NotInListClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.parent.fragment.pushSceneList();
        dialog.dismiss();
        // Nothing after the dismiss runs when the activity is gone, finishing, or of any other
        // type.
        if (this.parent.fragment.getMqttActivity() != null && !this.parent.fragment.getMqttActivity().isFinishing()) {
            Object activity = this.parent.fragment.getMqttActivity();
            if (activity instanceof ActivitiesActivity) {
                activity = this.parent.fragment.getMqttActivity();
                ActivitiesActivity activitiesActivity = (ActivitiesActivity) activity;
                activitiesActivity.closeSceneSelection();
            } else {
                activity = this.parent.fragment.getMqttActivity();
                if (activity instanceof ActivitiesEditActivity) {
                    activity = this.parent.fragment.getMqttActivity();
                    ActivitiesEditActivity editActivity = (ActivitiesEditActivity) activity;
                    editActivity.onReady();
                }
            }
        }

    }
}
