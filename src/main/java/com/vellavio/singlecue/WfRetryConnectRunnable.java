/*
 * Makes one retry at joining the chosen network: raises delayCount, which WfConnectionListener
 * caps at five, and connects again with the stored SSID and password.
 */
package com.vellavio.singlecue;

final class WfRetryConnectRunnable implements Runnable {
	private WfConnectionListener listener;

	WfRetryConnectRunnable(WfConnectionListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.delayCount++;
		listener.activity.wifiUtil.connectToNetwork(
				listener.activity.ssid, null, listener.activity.netPass);
	}
}
