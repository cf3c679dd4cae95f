/*
 * Runs finishFlow for the Wi-Fi connection screen on whichever thread or handler runs this
 * runnable.
 */
package com.vellavio.singlecue;

final class WfFinishRunnable implements Runnable {
	private SingleCueWFConnectedActivity activity;

	WfFinishRunnable(SingleCueWFConnectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SingleCueWFConnectedActivity.finishFlow(activity);
	}
}
