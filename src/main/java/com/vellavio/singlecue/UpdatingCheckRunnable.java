/*
 * Defers the update screen's startTimer call to whichever thread or handler runs this runnable.
 */
package com.vellavio.singlecue;

final class UpdatingCheckRunnable implements Runnable {
	private SingleCueUpdatingActivity activity;

	UpdatingCheckRunnable(SingleCueUpdatingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.startTimer();
	}
}
