/*
 * Runs connectToAwsIot for WfInternetOkCallback's activity once its handler reaches it.
 */
package com.vellavio.singlecue;

final class WfOkPostRunnable implements Runnable {
	private WfInternetOkCallback callback;

	WfOkPostRunnable(WfInternetOkCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.connectToAwsIot();
	}
}
