/*
 * Asks, in the background, whether the active cue's IP URL is marked in a settings store created
 * from the cue's IoT support and serial number. The answer is "OK" when it is marked and null when
 * it is not. On the marked path the store's response is read; on the other path the error
 * section's response is read.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;

import android.support.design.widget.DeviceConnectionFactory;
import com.vellavio.singlecue.communications.ConnectionError;
import com.vellavio.singlecue.communications.SettingsStore;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceStatusTask extends AsyncTask{
	private ReverseLookupLearnFragment fragment;
	
	DeviceStatusTask(ReverseLookupLearnFragment fragment) {
		this.fragment = fragment;
	}
	
	private JSONObject responseJson;
	private ConnectionError errorResponse;
	
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(Object[] params) {
		String result = null;
		
		// The store is built on every run from the fragment's current active cue.
		SettingsStore settingsStore = DeviceConnectionFactory.create(fragment.getMqttActivity(), fragment.activeCue.isSupportIot(fragment.getMqttActivity()), fragment.activeCue.getSerialNum());
		boolean isSuccess = settingsStore.isMarked(fragment.activeCue.getIpUrl());
		if (isSuccess){
			responseJson = settingsStore.getResponse();
			try {
				// Missing keys throw JSONException, which is swallowed, so a marked URL still
				// yields "OK".
				String status = responseJson.getString("status");
				String info = responseJson.getString("Info");
				String reason = responseJson.getString("reason");
			} catch (JSONException e1) {
			}
			result = "OK";
		}else{
			errorResponse = settingsStore.getSection();
			JSONObject jsonObject = errorResponse.getResponse();
			// The error section may carry no JSON body, so it is checked for null before reading
			// its status.
			if (jsonObject != null){
				String status;
				try {
					status = jsonObject.getString("status");
				} catch (JSONException e) {
				}
			}
			result = null;
		}
		
		return result;
	}
	
	@Override
	protected void onPostExecute(Object objResult) {
		String result = (String)objResult;
		
		if (result != null) {
			result.equals("OK");
		}
	}
	
}
