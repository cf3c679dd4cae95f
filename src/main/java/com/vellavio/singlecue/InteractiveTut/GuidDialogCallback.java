/*
 * Keeps each dialog reported through onDialogCreated in the activity's popupDialog field, so the
 * activity can reach whichever dialog was created last.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.support.v7.app.AlertDialog;

import com.vellavio.singlecue.DialogCallback;

final class GuidDialogCallback implements DialogCallback {
    private GuidVideoActivity activity;
    // constructor
    GuidDialogCallback(GuidVideoActivity activity) {
        this.activity = activity;
    }
    // callback method to set the current dialog
    public final void onDialogCreated(AlertDialog dialog) {
        this.activity.popupDialog = dialog;
    }
}
