/*
 * Acts on an internet check by connecting to IoT directly on success, or by showing the
 * no-internet dialog with the retry dialog and a null second argument. Unlike
 * WfInternetCheckCallback, nothing is delayed or retried here.
 */
package com.vellavio.singlecue;

import android.util.Log;

import com.vellavio.singlecue.Utils.ConnectivityCallback;

final class WfInternetCheckFallback implements ConnectivityCallback {
	private SingleCueWFConnectedActivity activity;

	WfInternetCheckFallback(SingleCueWFConnectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConnectivityChecked(final boolean success) {

		Log.e("SC_WFConnActivity", "checkInternetConnectedResult2: "+ success);
		if (success) {
			activity.connectToAwsIot();
		} else {
			activity.showNoInternetDialog(activity.retryDialog, null);
		}
	}
}
