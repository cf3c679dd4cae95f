package com.vellavio.singlecue;

final class WfPingDelayRunnable implements Runnable {
	private WfConnectionListener listener;

	WfPingDelayRunnable(WfConnectionListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		// The Wi-Fi listener is set again before the IoT connection starts.
		listener.activity.wifiUtil.setListener(listener);
		listener.activity.connectToAwsIot();
	}
}
