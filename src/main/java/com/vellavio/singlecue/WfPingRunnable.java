/*
 * Starts one PingDeviceTask on the thread pool, first logging the current network's SSID when one
 * is reported.
 */
package com.vellavio.singlecue;

import android.net.wifi.WifiInfo;
import android.os.AsyncTask;
import android.util.Log;

final class WfPingRunnable implements Runnable {
	private SingleCueWFConnectedActivity activity;

	WfPingRunnable(SingleCueWFConnectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		final WifiInfo info = activity.wifiUtil.getCurrentWifiInfo();
		// A null WifiInfo only skips the log line; the ping still runs.
		if (info != null) {
			Log.e("connect", "sendPingToSCDeviceOnSelectedNet: "+ info.getSSID());
		}
		new PingDeviceTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
