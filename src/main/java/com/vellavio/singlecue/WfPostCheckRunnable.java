/*
 * Runs connectToAwsIot for WfInternetCheckCallback's activity once that callback's handler reaches
 * it.
 */
package com.vellavio.singlecue;

final class WfPostCheckRunnable implements Runnable {
	private WfInternetCheckCallback callback;

	WfPostCheckRunnable(WfInternetCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.connectToAwsIot();
	}
}
