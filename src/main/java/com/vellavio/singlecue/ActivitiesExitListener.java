/*
 * Dialog button handler that abandons the activity being set up: it closes the dialog, clears the
 * model's current configured activity, then navigates up to the parent screen with a right-slide
 * transition.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.vellavio.singlecue.model.Model;

final class ActivitiesExitListener implements DialogInterface.OnClickListener {

    private ActivitiesActivity activity;

    ActivitiesExitListener(ActivitiesActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Model.getInstance(activity).setCurrentConfiguredActivity(null);
        android.support.v4.app.NavUtils.navigateUpFromSameTask(activity);
        activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
