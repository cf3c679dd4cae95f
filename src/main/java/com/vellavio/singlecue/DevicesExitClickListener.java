/*
 * Dialog button handler that leaves the devices flow: it navigates up to the parent activity with
 * the right-slide transition and leaves the model as it is.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class DevicesExitClickListener implements DialogInterface.OnClickListener {

	private DevicesActivity activity;
	
	DevicesExitClickListener(DevicesActivity a){
		activity = a;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which){
		android.support.v4.app.NavUtils.navigateUpFromSameTask(activity);
		activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}
}
