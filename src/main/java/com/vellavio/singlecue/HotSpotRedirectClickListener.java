/*
 * Dialog button handler that sends the user from the Wi-Fi connection screen to the hot-spot
 * connection screen, started in a new, cleared task, and then closes the current activity.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;
import android.content.Intent;

final class HotSpotRedirectClickListener implements DialogInterface.OnClickListener {
	private SingleCueWFConnectedActivity activity;

	HotSpotRedirectClickListener(SingleCueWFConnectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface arg0, final int arg1) {
		Intent intent = new Intent(activity, SingleCueHotSpotConnectActivity.class);
		// NEW_TASK together with CLEAR_TASK drops the existing back stack, so Back from the
		// hot-spot screen cannot return into this flow.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.trans_right_in,
				R.anim.trans_right_out);
		activity.finish();
	}
}
