/*
 * A 40-second countdown for the Wi-Fi connection screen whose ticks do nothing; when it runs out,
 * it posts a ConnectFailNotifier to the UI thread.
 */
package com.vellavio.singlecue;

import android.os.CountDownTimer;

final class WfTimeoutTimer extends CountDownTimer {
	final SingleCueWFConnectedActivity activity;

	public WfTimeoutTimer(SingleCueWFConnectedActivity activity) {
		// 40000 ms in total with a 1000 ms tick interval; only the finish matters.
		super(40000, 1000);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.runOnUiThread(new ConnectFailNotifier(this));
	}

	@Override
	public final void onTick(final long millisUntilFinished) {}

}
