/*
 * Returns the phone to the user's saved Wi-Fi after device setup. If the saved SSID matches the
 * one configured on the device, it marks the screen as reconnecting and calls onReady. Otherwise
 * it removes the SingleCue hot-spot network and asks WifiUtil to reconnect to the saved SSID. If
 * that request is accepted, the internet is checked with the pending dialog 10 seconds later; if
 * not, it is checked at once.
 */
package com.vellavio.singlecue;

import android.os.Handler;
import android.util.Log;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.Utils.WifiUtil;
import com.vellavio.singlecue.model.SingleCue;

final class WfReconnectRunnable implements Runnable {
	final SingleCueWFConnectedActivity activity;

	WfReconnectRunnable(SingleCueWFConnectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		final String savedSsid = activity.wifiUtil.getSavedSsid();

		if (savedSsid != null && WifiUtil.matchesSsid(activity.configuredSingleCue.getSSID(), savedSsid)) {

			SingleCueWFConnectedActivity.markReconnecting(activity);

			Log.e("SC_WFConnActivity", "reconnect to wifi: " + savedSsid);

			activity.onReady();

		} else {

			// drop the SingleCue hot spot network before reconnecting
			final WifiUtil util = activity.wifiUtil;
			try {
				// A failure to find or remove the hot-spot network is logged and ignored, so the
				// reconnect still goes ahead.
				util.removeConfiguredNetwork(util.findConfiguredNetwork(SingleCue.SINGLE_CUE_HOT_SPOT_NAME));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A null savedSsid also lands in this branch and is passed to reconnect as it is.
			if (activity.wifiUtil.reconnect(savedSsid)) {
				activity.pollHandler = new Handler(activity.getMainLooper());
				activity.pollHandler.postDelayed(
						new WfRetryRunnable(this), 10000);
			} else {
				Utils.checkInternetConnected(activity, activity.pendingDialog);
			}
		}
	}
}
