/*
 * Re-runs the internet check with the retry dialog after WfInternetCheckCallback's 7-second delay.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.Utils.Utils;

final class WfShowRetryRunnable implements Runnable {
	private WfInternetCheckCallback callback;

	WfShowRetryRunnable(WfInternetCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		Utils.checkInternetConnected(callback.activity, callback.activity.retryDialog);
	}
}
