/*
 * Runs the internet check with the pending dialog for WfReconnectRunnable's activity, once its
 * 10-second delay has passed.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.Utils.Utils;

final class WfRetryRunnable implements Runnable {
	private WfReconnectRunnable reconnect;

	WfRetryRunnable(WfReconnectRunnable reconnect) {
		this.reconnect = reconnect;
	}
	@Override
	public final void run() {
		Utils.checkInternetConnected(reconnect.activity, reconnect.activity.pendingDialog);
	}
}
