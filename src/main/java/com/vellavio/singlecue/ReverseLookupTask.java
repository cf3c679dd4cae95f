/*
 * Sends the first learned codeset, together with the device type and version information, to the
 * server's model-guessing request on a background thread. It turns the JSON reply into a
 * ReverseLookupQueryResult with one group per brand and stores that on the fragment device's
 * reverse lookup, where the results fragment reads it. On success it logs counts and the raw
 * reply, then asks DevicesActivity to step back in the reverse-lookup flow with a bundle that
 * marks the next step.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.ServerClient;
import com.vellavio.singlecue.model.Codeset;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.ReverseLookupBrandGroup;
import com.vellavio.singlecue.model.ReverseLookupQueryResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class ReverseLookupTask extends AsyncTask {
	
	private ReverseLookupLearnFragment fragment;
	
	ReverseLookupTask(ReverseLookupLearnFragment fragment) {
		this.fragment = fragment;
	}
	
	
	/**
	 * Kept in fields so onPostExecute can report them after the background work.
	 */
	private JSONObject jsonResponse;
	private ReverseLookupQueryResult reverseLookupResult;
	
	@Override
	protected Object doInBackground(Object[] codesets) {
		// Stays empty on any failure, including a finishing activity, so onPostExecute does
		// nothing.
		String ret = "";
		Model model =  Model.getInstance(fragment.getActivity());
		String version = model.getCurrentActiveSingleCue().getVersion();
		FragmentActivity activity = fragment.getMqttActivity();
		
		if (activity == null || activity.isFinishing()) {
			return ret;
		}
		
		ServerClient client = new ServerClient(activity);
		try{
			// The caller passes a Codeset[]; only the first element is sent.
			client.sendGuessModels(fragment.deviceType.getId(),((Codeset[])codesets)[0],Utils.getAppVersionName(),version);
			jsonResponse = client.getResponseObject();
			
			// A reply with no "Brands" array throws JSONException, which the catch turns into a
			// failure.
			JSONArray brandArray = jsonResponse.getJSONArray("Brands");
			reverseLookupResult = new ReverseLookupQueryResult();
			
			// Each array element becomes one brand group. A failure partway through stops the loop
			// before the result is stored, so the device never holds a partial list.
			for (int i = 0; i < brandArray.length(); i++) {
				JSONObject object = brandArray.getJSONObject(i);
				ReverseLookupBrandGroup brandGroup = new ReverseLookupBrandGroup(object);
				reverseLookupResult.getList().add(brandGroup);
			}
			
			fragment.device.getReverseLookup().setReverseLookupQueryResult(reverseLookupResult);
			ret = "OK";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// The result is never null because ret starts as an empty string.
		if (((String)result).equals("OK")){
			Map<String, Object> params = new HashMap<String, Object>();
			
			params.put("num_of_brands", reverseLookupResult.getBrandCount());
			params.put("total_num_of_models", reverseLookupResult.getModelCount());
			params.put("json", jsonResponse);
			
			
			SCAnalytics.getInstance(fragment.getActivity()).trackEvent("identify_your_device_backend_response", params);
			
			Bundle bundle = new Bundle();
			// Passes the fragment's current step and screen with NEXT_STEP set, so the activity
			// knows the lookup succeeded.
			bundle.putInt("CURRENT_STEP", fragment.currentStep);
			bundle.putInt("CURRENT_SCREEN", fragment.currentScreen);
			bundle.putBoolean("NEXT_STEP", true);
			((DevicesActivity)fragment.getMqttActivity()).goBackInReverseLookup(bundle);
		}
	}
}
