/*
 * Polls the device being updated for its info and decides whether the update has finished by
 * comparing the reported version with activity.origVersion. In the background, fetchDeviceInfo
 * opens a SettingsStore connection for activity.currentSingleCue, queries its IP URL and stores
 * the version in activity.updateVersion, with capabilities and serial number kept in fields.
 * onPostExecute then runs on the UI thread. When the versions differ, it saves capabilities and
 * serial number to currentSingleCue, cancels the timer and moves to the next screen. When they
 * match, it only logs.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.util.Log;

import com.vellavio.singlecue.communications.SettingsStore;
import com.vellavio.singlecue.model.Capabilities;

import org.json.JSONException;

final class FetchDeviceInfoTask extends AsyncTask {


	private SingleCueUpdatingActivity activity;
	/**
	 * Set in the background and read in onPostExecute; stays null if parsing threw before it was
	 * built.
	 */
	private Capabilities capabilities;
	/**
	 * Stays null unless the response contains "serial_number".
	 */
	private String serialNum = null;

	protected final Object doInBackground(final Object[] params) {
		
		return fetchDeviceInfo();
	}

	protected final void onPostExecute(final Object result) {
		
		final String str = (String)result;
		// Null or any result other than "OK" counts as a failure; past the update's time limit
		// it shows the connection-lost dialog.
		if (str != null && str.equals("OK")) {
			
				// onReady runs on every successful fetch, before and regardless of the version
				// comparison.
				activity.onReady();
				// A missing "version" key throws inside fetchDeviceInfo and leaves any earlier
				// updateVersion in place; null means none has been stored yet.
				if (activity.updateVersion != null) {


					// Both sides are trimmed, so "1.2 " and "1.2" count as equal; in that case the
					// device still reports the original version and nothing further happens here.
					if (activity.origVersion != null && activity.updateVersion.trim().equals(activity.origVersion.trim())) {
						Log.e("UPDATING", "compare version: " + activity.origVersion + " are equal");
					} else {
						Log.e("UPDATING", "compare orig version: " + activity.origVersion + " to new version: " + activity.updateVersion +  " - differ");
						if (capabilities != null) {
							activity.currentSingleCue.setCapabilities(capabilities);
							Log.e("UPDATING", "updating capabilities: " + capabilities.toString());
						}
						if (serialNum != null) {
							activity.currentSingleCue.setSerialNum(serialNum);
							Log.e("UPDATING", "save serial number: " + serialNum);
						}

						activity.cancelTimer();
						SingleCueUpdatingActivity.proceedToNextScreen(activity);
						}
				}
			
		} else if(SingleCueUpdatingActivity.isUpdateTimedOut(activity)) {

			activity.cancelTimer();
			
			// While the activity is paused, no dialog is shown and the timer stays cancelled.
			if (!activity.paused) {
				SingleCueUpdatingActivity.showConnectionLostDialog(activity);
			}
		}
	}

	protected final void onPreExecute() {}

	FetchDeviceInfoTask(SingleCueUpdatingActivity activity) {
		this.activity = activity;
	}

	private String fetchDeviceInfo() {
		String ret;

		final SettingsStore connection = android.support.design.widget.DeviceConnectionFactory.create(
				activity, activity.currentSingleCue.isSupportIot(activity),
				activity.currentSingleCue.getSerialNum());

		if (connection.isStringEnabled(activity.currentSingleCue.getIpUrl())) {
			try {
				// Any JSONException from here on is swallowed and the result is still "OK"; a
				// missing "version" leaves capabilities and serialNum unset, while "serial_number"
				// is checked with has() to avoid throwing.
				activity.updateVersion = connection.getResponse().getString("version").trim();
				capabilities = new Capabilities(connection.getResponse());
				if (connection.getResponse().has("serial_number")) {
					serialNum = connection.getResponse().getString("serial_number");
				}
			} catch (JSONException e) {}
			ret = "OK";
		} else {
			// The connection's error string is returned, and onPostExecute handles it as a
			// failure.
			ret = connection.getError();
		}

		return ret;
	}
}
