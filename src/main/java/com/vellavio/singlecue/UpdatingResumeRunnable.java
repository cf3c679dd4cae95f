/*
 * Cancels the update screen's timer and then starts the IoT connection, in that order.
 */
package com.vellavio.singlecue;

final class UpdatingResumeRunnable implements Runnable {
	private SingleCueUpdatingActivity activity;
	UpdatingResumeRunnable(SingleCueUpdatingActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.cancelTimer();
		activity.connectToAwsIot();
	}
}
