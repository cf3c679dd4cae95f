/*
 * Reacts to Wi-Fi changes while the phone joins the network chosen on the Wi-Fi connection screen.
 * A connected event for the wanted SSID reports success, shows a toast and cancels commListener.
 * It then connects to IoT after 2 seconds, or restarts the ping checks with connectAttempts reset.
 * A connected event for any other network retries joining the wanted one after 2 seconds, up to
 * five times, and then shows the networks dialog. Events that are not connected are ignored.
 */
package com.vellavio.singlecue;

import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.vellavio.singlecue.Utils.WifiStateListener;
import com.vellavio.singlecue.Utils.WifiUtil;
import com.vellavio.singlecue.model.WifiData;

import java.util.ArrayList;

final class WfConnectionListener implements WifiStateListener {
	final SingleCueWFConnectedActivity activity;

	WfConnectionListener(SingleCueWFConnectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConnectionChanged(final NetworkInfo networkInfo, final WifiInfo info) {

		// Both arguments are dereferenced for logging, so a null networkInfo or info throws here.
		Log.e("onConnectionChange", "wf NetworkInfo: " + networkInfo.toString());
		Log.e("onConnectionChange", "wf WifiInfo: " + info.toString());

		if (networkInfo.isConnected()) {

			if (WifiUtil.matchesSsid(info.getSSID(), activity.ssid)) {

				SingleCueWFConnectedActivity.onWifiConnected(activity);

				Toast.makeText(activity, String.format(activity
						.getString(R.string.cnnected_to_s), activity.ssid),
						Toast.LENGTH_SHORT).show();

				activity.commListener.cancel();

				if (activity.configuredSingleCue.isSupportIot(activity)) {
					// The handler is bound to the main looper, so the delayed IoT connection runs
					// on the UI thread.
					activity.delayHandler = new Handler(activity.getMainLooper());
					activity.delayHandler.postDelayed(
							new WfPingDelayRunnable(this), 2000);
				} else {
					// Resetting the counter gives PingDeviceTask its full four attempts on this
					// network.
					activity.connectAttempts = 0;
					activity.scheduleCheck();
				}

			} else {
				// delayCount is reset to 0 by WfStartConnectRunnable and raised by each retry, so
				// retries are posted at counts 0 to 4.
				if (activity.delayCount < 5) {
					activity.mainHandler2.postDelayed(new WfRetryConnectRunnable(this),2000);
				} else {
					SingleCueWFConnectedActivity.showNetworksDialog(activity, String.format(activity.getString(R.string.phone_fail_connect),activity.ssid));
				}
			}
		}
	}

	@Override
	public final void onScanResultsReady(ArrayList<WifiData> scanResults) {

	}
}
