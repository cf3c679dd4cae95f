/*
 * Makes one attempt to confirm that the device answers over IoT for the Wi-Fi connection screen.
 * onPreExecute shows the spinner and counts the attempt. doInBackground calls checkAvailability
 * unless an earlier attempt already succeeded. onPostExecute hides the spinner and then finishes
 * the flow, schedules a retry, or shows the networks dialog after the fourth failure.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.util.Timer;

final class IsLiveCheckTask extends AsyncTask {

	private SingleCueWFConnectedActivity activity;

	protected final Object doInBackground(final Object[] params) {
		
		Log.e("connect", "IsLiveToSCDeviceOverIot doInBackground");
		
		
		// switchStarted is sticky: once true, later runs skip checkAvailability and report "OK" at
		// once.
		if (!activity.switchStarted) {
			activity.switchStarted = activity.checkAvailability();
		}

		Log.e("SC_WFConnActivity", "checkAvaliability: " + activity.switchStarted);
		
		if (activity.switchStarted) {
			
			// A cancelled java.util.Timer cannot be scheduled again, so a fresh one replaces it.
			activity.timer.cancel();
			activity.timer = new Timer();
			return "OK";
		}

		return "FAIL";
	}

	protected final void onPostExecute(final Object result) {
		
		final String str = (String)result;
		Log.e("connect", "IsLiveToSCDeviceOverIot onPostExecute");
		
		activity.progressIcon.setVisibility(View.GONE);
		
		if(str != null && str.equals("OK")) {
			SingleCueWFConnectedActivity.finishFlow(activity);
		} else {
			// connectAttempts was already incremented in onPreExecute, so failed attempts 1 to 3
			// retry and the fourth failure shows the dialog.
			if (activity.connectAttempts < 4) {
				activity.scheduleRetry();
			} else {
				SingleCueWFConnectedActivity.showNetworksDialog(activity, activity.getString(R.string.unable_to_connect));
			}
		}
	}

	protected final void onPreExecute() {
		Log.e("connect", "IsLiveToSCDeviceOverIot onPreExecute");

		activity.progressIcon.setVisibility(View.VISIBLE);
		activity.connectAttempts += 1;
	}

	IsLiveCheckTask(SingleCueWFConnectedActivity activity) {
		this.activity = activity;
	}
}
