/*
 * Makes one attempt to reach the configured device by pinging its IP address on the hot-spot port.
 * It shows the spinner and counts the attempt before running. Afterwards it finishes the flow,
 * calls scheduleCheck while fewer than four attempts have been made, or shows the networks dialog.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.view.View;

import com.vellavio.singlecue.communications.CommandClient;
import com.vellavio.singlecue.model.SingleCue;

final class PingDeviceTask extends AsyncTask {

	private SingleCueWFConnectedActivity activity;

	protected final Object doInBackground(final Object[] params) {
		final CommandClient client = new CommandClient(activity);
		// A failed ping returns the client's error string, which onPostExecute only tests against
		// "OK".
		return client.ping(activity.configuredSingleCue.getIPAdd(),
				SingleCue.SINGLE_CUE_HOT_SPOT_PORT) ? "OK"
				: client.getError();
	}

	protected final void onPostExecute(final Object result) {
		
		final String str = (String)result;
		activity.progressIcon.setVisibility(View.GONE);
		
		if(str != null && str.equals("OK")) {
			SingleCueWFConnectedActivity.finishFlow(activity);
		} else {
			if (activity.connectAttempts < 4) {
				activity.scheduleCheck();
			} else {
				SingleCueWFConnectedActivity.showNetworksDialog(activity, activity.getString(R.string.unable_to_connect));
			}
		}
	}

	protected final void onPreExecute() {
		activity.progressIcon.setVisibility(View.VISIBLE);
		activity.connectAttempts += 1;
	}

	PingDeviceTask(SingleCueWFConnectedActivity activity) {
		this.activity = activity;
	}
}
