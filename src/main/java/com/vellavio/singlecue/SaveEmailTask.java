/*
 * Saves the user's entered text to the configured device, then reads the device's info and stores
 * its version. It also sends a user profile with the email to the server and records an analytics
 * event. doInBackground gets a key, the text and the email, writes the pair through a
 * SettingsStore connection and, on success, queries the device's IP URL. Along the way it fills
 * ruRequired, notImplemented and error, which onPostExecute reads on the UI thread. "OK" leads to
 * proceedToNextScreen with the two flags, and anything else to handleRequestResult with error. The
 * fields are never reset, which fits AsyncTask running each instance once.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.ConnectionError;
import com.vellavio.singlecue.communications.ServerClient;
import com.vellavio.singlecue.communications.SettingsStore;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

final class SaveEmailTask extends AsyncTask {

	private SingleCueSCNameActivity activity;

	/**
	 * Set only from the device's "is_ru_req" boolean, and only when isRemoved returns true.
	 */
	private boolean ruRequired = false;
	/**
	 * Set only when isRemoved returns false and the connection's error string is "not
	 * implemented".
	 */
	private boolean notImplemented = false;
	/**
	 * Stays null when the failure came from an exception rather than the connection, so
	 * handleRequestResult can receive null.
	 */
	private ConnectionError error = null;

	protected final Object doInBackground(final Object[] params) {
		return saveEmailInBackground((String[])params);
	}
	protected final void onPostExecute(final Object result) {

		final String str = (String)result;
		activity.progressBar.setVisibility(View.INVISIBLE);

		if(str != null && str.equals("OK")) {
			activity.proceedToNextScreen(ruRequired, notImplemented);
		} else {
			activity.handleRequestResult(error, activity.clickListener);
		}
	}

	protected final void onPreExecute() {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	SaveEmailTask(SingleCueSCNameActivity activity) {
		this.activity = activity;
	}

	private String submitEmailToDevice(final String key, final String inputText, final SettingsStore connection) {
		String ret;

		try {
			// Any exception from the connection becomes "ERROR", with error left unchanged.
			if (connection.hasStringPair(key, inputText)) {
				ret = "OK";
			} else {
				error = connection.getSection();
				ret = connection.getError();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = "ERROR";
		}
		return ret;
	}

	private String saveEmailInBackground(final String... text) {
		String ret;

		// params must hold the key, text and email in that order; fewer than three throws
		// ArrayIndexOutOfBoundsException on the background thread.
		final String key = text[0];
		final String inputText = text[1];
		final String email = text[2];

		final SettingsStore connection = android.support.design.widget.DeviceConnectionFactory.create(
				activity, activity.configuredSingleCue.isSupportIot(activity),
				activity.configuredSingleCue.getSerialNum());

		final ServerClient client = new ServerClient(activity);

		ret = submitEmailToDevice(key, inputText, connection);
		if ("OK".equals(ret)) {

			final String ipUrl = activity.configuredSingleCue.getIpUrl();
			if (connection.isStringEnabled(ipUrl)) {
				String version;
				String serialNumber;

				try {
					// optString returns an empty string for a missing key instead of throwing, so
					// a missing version is saved as "".
					version = connection.getResponse().optString("version").trim();
					connection.getResponse().optString("device_id");
					serialNumber = connection.getResponse().optString("serial_number");
					activity.configuredSingleCue.setVersion(version);
					Model.getInstance(activity).saveCurrentConfigureSingleCue(activity);

					//send profile to the server
					final UserProfile profile = new UserProfile(activity);
					profile.setEmail(email);
					// The device's serial number fills both the profile's device id and its serial
					// number.
					profile.setDeviceId(serialNumber);
					profile.setDeviceSerialNumber(serialNumber);
					client.sendUserProfile(profile);

					final Map<String, Object> map = new HashMap<String, Object>();
					map.put("user_email", email);
					SCAnalytics.getInstance(activity).trackEvent(
							"user_email_entered", serialNumber, map);

				} catch (Exception e) {
					Log.e("SingleCueSCNameActivity", String.valueOf(e.getMessage()), e);
					// The exception's message replaces "OK", so onPostExecute reports a failure
					// with error still null; a null message is also treated as a failure.
					return e.getMessage();
				}

				// Everything in this block is best effort: any exception is ignored and the result
				// stays "OK".
				try {
					if (!connection.isRemoved(ipUrl)) {
						// A null error string would throw here; it is caught below and leaves
						// notImplemented false.
						if (connection.getError().equals("not implemented")) {
							notImplemented = true;
						}
					} else {
						if (connection.getResponse().has("is_ru_req")) {
							try {
								ruRequired = connection.getResponse().getBoolean("is_ru_req");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e){/*NOP*/}
			} else {
				// The error string and section now come from the info query, so the screen reports
				// that failure instead of the successful save.
				ret = connection.getError();
				error = connection.getSection();
			}
		}

		return ret;
	}
}
