/*
 * Begins joining the chosen network: starts commListener and resets delayCount, so
 * WfConnectionListener allows a fresh five retries, then connects with the stored SSID and
 * password.
 */
package com.vellavio.singlecue;

final class WfStartConnectRunnable implements Runnable {
	private SingleCueWFConnectedActivity activity;

	WfStartConnectRunnable(SingleCueWFConnectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.commListener.start();
		activity.delayCount = 0;
		activity.wifiUtil.connectToNetwork(activity.ssid, null,
				activity.netPass);
	}
}
