/*
 * Acts on an internet check. A pass connects to IoT right away through a posted runnable. A
 * failure posts a recheck with the retry dialog 7 seconds later. Both paths store their new
 * Handler in activity.delayHandler.
 */
package com.vellavio.singlecue;

import android.os.Handler;
import android.util.Log;

import com.vellavio.singlecue.Utils.ConnectivityCallback;

final class WfInternetCheckCallback implements ConnectivityCallback {
	final SingleCueWFConnectedActivity activity;

	WfInternetCheckCallback(SingleCueWFConnectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConnectivityChecked(final boolean success) {

		Log.e("SC_WFConnActivity", "checkInternetConnectedResult1: "+ success);
		if (success) {
			// new Handler() binds to the calling thread's looper, so this callback must run on a
			// thread that has one, such as the main thread.
			activity.delayHandler = new Handler();
			activity.delayHandler.post(new WfPostCheckRunnable(this));
		} else {

			activity.delayHandler = new Handler();
			activity.delayHandler.postDelayed(new WfShowRetryRunnable(this),
					7000);
		}
	}
}
