package com.vellavio.singlecue;

final class WfPingDelayRunnable implements Runnable {
	private WfConnectionListener listener;

	WfPingDelayRunnable(WfConnectionListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		// The listener is set to the activity before the IoT connection starts.
		listener.activity.wifiUtil.setListener(listener.activity);
		listener.activity.connectToAwsIot();
	}
}
