/*
 * Starts the already-connected chain: after 2000 ms on the calling thread's looper it runs
 * ConnectedDelayRunnable.
 */
package com.vellavio.singlecue;

import android.os.Handler;

final class ConnectedRunnable implements Runnable {
	final PhilipsHueSetupFragment fragment;

	ConnectedRunnable(PhilipsHueSetupFragment pFragment) {
		fragment = pFragment;
	}

	@Override
	public final void run() {
		new Handler().postDelayed(new ConnectedDelayRunnable(this), 2000);
	}
}
