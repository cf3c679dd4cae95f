/*
 * Dialog button handler on the update screen that opens the hot-spot connection screen in a new,
 * cleared task. Unlike HotSpotRedirectClickListener, it uses setFlags, which replaces any flags
 * already on the intent, and it does not call finish.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenHotSpotClickListener implements DialogInterface.OnClickListener {
	private SingleCueUpdatingActivity activity;

	OpenHotSpotClickListener(SingleCueUpdatingActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		Intent intent = new Intent(activity, SingleCueHotSpotConnectActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	}
}
