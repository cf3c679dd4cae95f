/*
 * Runs on the UI thread for each qualifying poll tick and starts a new update check for the
 * timer's activity.
 */
package com.vellavio.singlecue;

final class PollTimerTickRunnable implements Runnable {
	private UpdatingPollTimer timer;

	PollTimerTickRunnable(UpdatingPollTimer timer) {
		this.timer = timer;
	}

	@Override
	public final void run() {
		SingleCueUpdatingActivity.startUpdateCheckTask(timer.activity);
	}
}
