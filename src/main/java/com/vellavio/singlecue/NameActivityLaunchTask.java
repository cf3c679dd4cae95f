/*
 * Sends a key to the configured device through a SettingsStore connection in the background, then
 * opens the naming screen and closes the current one. onPostExecute ignores the result, so
 * navigation happens whether the device call returned "OK" or an error string.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.vellavio.singlecue.communications.SettingsStore;

final class NameActivityLaunchTask extends AsyncTask {

	private SingleCueWFConnectedActivity activity;

	NameActivityLaunchTask(SingleCueWFConnectedActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(final Object[] params) {
		// Only the first element is used; params must be a String[] with at least one element, or
		// the cast or index throws.
		final String key = ((String[]) params)[0];
		final SettingsStore connection = android.support.design.widget.DeviceConnectionFactory.create(
				activity, activity.configuredSingleCue.isSupportIot(activity),
				activity.configuredSingleCue.getSerialNum());
		
		return connection.hasKey(key) ? "OK" : connection.getError();
	}

	protected final void onPostExecute(final Object result) {

		Log.e("SC_WFConnActivity", "start SingleCueSCNameActivity activity");

		activity.startActivity(new Intent(activity,
				SingleCueSCNameActivity.class));
		// The left-slide animation is set right after startActivity, where
		// overridePendingTransition applies to that transition.
		activity.overridePendingTransition(R.anim.trans_left_in,
				R.anim.trans_left_out);
		activity.finish();
	}

	protected final void onPreExecute() {}
}
