/*
 * Downloads the codeset for a chosen model key on a background thread and stores it on the device
 * currently being configured. The fragment's progress bar is shown before the request and hidden
 * afterwards. The result is an empty string on success and "ConnectionError" otherwise. Once it
 * completes, the task saves the list's scroll position on the fragment's device, and only on
 * success with a live activity does it pass control to the hosting DevicesActivity's setup step.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.ServerClient;
import com.vellavio.singlecue.model.Codeset;
import com.vellavio.singlecue.model.Model;

import org.json.JSONObject;

final class CodesetDownloadTask extends AsyncTask {
	
	private ReverseLookupResultFragment fragment;
	
	CodesetDownloadTask(final ReverseLookupResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected void onPreExecute() {
		fragment.progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected String doInBackground(Object[] params) {
		// The caller passes a one-element String[] holding the model key, which is what the cast
		// expects.
		String key4Model = ((String[])params)[0];
		// An empty status means the codeset was stored. "ConnectionError" is returned when no
		// object came back or the codeset could not be parsed and stored.
		String response = "";
		Model model =  Model.getInstance(fragment.getActivity());
		String version = model.getCurrentActiveSingleCue().getVersion();
		ServerClient client = new ServerClient(fragment.getMqttActivity());
		JSONObject object = null;
		
		try {
			client.getCodeset(key4Model, Utils.getAppVersionName(), version);
			object = client.getResponseObject();
			
			Codeset codeset = new Codeset(object.toString());
			Model.getInstance(fragment.getActivity()).getCurrentConfiguredDevice().setCodeset(codeset);
		} catch (Exception e) {
			e.printStackTrace();
			response = "ConnectionError";
		}
		
		// A null object also reaches the catch block through object.toString(), so either path
		// leaves the status as ConnectionError.
		if (object == null) {
			response = "ConnectionError";
		}
		
		return response;
	}
	
	@Override
	protected void onPostExecute(Object status) {
		fragment.progressBar.setVisibility(View.INVISIBLE);
		
		FragmentActivity activity = fragment.getMqttActivity();
	    if(activity==null || activity.isFinishing()) {
	      return;
	    }
		
	    activity.invalidateOptionsMenu();
		
	    // Saves the first visible flat position and its pixel offset below the top padding. For
	    // example, a first child at top 12 with padding 8 stores offset 4. refreshContent restores
	    // this, and it is saved whatever the status.
	    int firstPosition = fragment.listView.getFirstVisiblePosition();
		View v = fragment.listView.getChildAt(0);
		int top = (v == null) ? 0 : v.getTop()-fragment.listView.getPaddingTop();
		fragment.device.saveIRLearningPos(firstPosition, top);
		
		activity = fragment.getMqttActivity();
	    // The activity is checked again before setup, and any non-empty status skips setup.
	    if(activity==null || activity.isFinishing() || !"".equals(status)) {
	      return;
	    }
	    
	    ((DevicesActivity)activity).onSetup();
	}
}
