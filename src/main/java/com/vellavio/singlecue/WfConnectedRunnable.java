package com.vellavio.singlecue;

final class WfConnectedRunnable implements Runnable {
	private SingleCueWFConnectedActivity activity;

	WfConnectedRunnable(SingleCueWFConnectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The phone is settled on the home network; the flow ends once the unit answers there.
		activity.wifiReady = true;
	}
}
