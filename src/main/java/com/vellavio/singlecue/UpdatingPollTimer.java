/*
 * Repeating poll for the update screen: a 200-second countdown that ticks every 20 seconds and
 * restarts itself on finish, so it runs until cancelled. Each tick starts an update check on the
 * UI thread, but only while commStatus is Connected.
 */
package com.vellavio.singlecue;

import android.os.CountDownTimer;

import com.vellavio.singlecue.communications.ConnectionState;

	final class UpdatingPollTimer extends CountDownTimer {

		final SingleCueUpdatingActivity activity;

		UpdatingPollTimer(SingleCueUpdatingActivity activity) {
			// 200000 ms in total at 20000 ms per tick gives about ten ticks per round before
			// onFinish starts the next one.
			super(200000, 20000);
			this.activity = activity;
		}

		@Override
		public final void onFinish() {
			this.start();
		}

		@Override
		public final void onTick(final long millisUntilFinished) {
			if (activity.commStatus == ConnectionState.Connected) {
				activity.runOnUiThread(new PollTimerTickRunnable(this));
			}
		}
	}
