/*
 * Dialog button handler that starts one fresh update check on the update screen; it calls
 * startUpdateCheckTask only, not startTimer.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class RetryUpdateClickListener implements DialogInterface.OnClickListener {
	private SingleCueUpdatingActivity activity;

	RetryUpdateClickListener(SingleCueUpdatingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		SingleCueUpdatingActivity.startUpdateCheckTask(activity);
	}
}
