/*
 * Connects to IoT through a posted runnable when the internet check passes; a failed check does
 * nothing.
 */
package com.vellavio.singlecue;

import android.os.Handler;

import com.vellavio.singlecue.Utils.ConnectivityCallback;

final class WfInternetOkCallback implements ConnectivityCallback {
	final SingleCueWFConnectedActivity activity;

	WfInternetOkCallback(SingleCueWFConnectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConnectivityChecked(final boolean success) {

		if (success) {
			// Posting, not calling directly, runs the connection after this callback returns, on
			// the handler's thread.
			activity.delayHandler = new Handler();
			activity.delayHandler.post(new WfOkPostRunnable(this));
		}
	}
}
