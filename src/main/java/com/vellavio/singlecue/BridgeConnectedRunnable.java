/*
 * First stage of the bridge-connected chain: waits 2000 ms on the UI thread, then runs
 * BridgeConnectedDelayRunnable.
 */
package com.vellavio.singlecue;

import android.os.Handler;

final class BridgeConnectedRunnable implements Runnable {
	final PhilipsHueSdkListener listener;

	BridgeConnectedRunnable(PhilipsHueSdkListener pListener) {
		listener = pListener;
	}

	@Override
	public final void run() {
		new Handler().postDelayed(new BridgeConnectedDelayRunnable(this), 2000);
	}
}
