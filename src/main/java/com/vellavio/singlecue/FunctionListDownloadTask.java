/*
 * Downloads the function list for a model key in the background and stores it on the device being
 * configured, showing the fragment's progress bar meanwhile. When the activity is still alive, it
 * then starts CodesetDownloadTask for the fragment's selected model, so the function list is
 * always requested before the codeset.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.ServerClient;
import com.vellavio.singlecue.model.FunctionList;
import com.vellavio.singlecue.model.Model;

import org.json.JSONArray;

final class FunctionListDownloadTask extends AsyncTask {
	
	private ReverseLookupResultFragment fragment;
	
	FunctionListDownloadTask(final ReverseLookupResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected void onPreExecute() {
		fragment.progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected String doInBackground(Object[] params) {
		String key4Model = ((String[])params)[0];
		// The status becomes ConnectionError only when no array arrived. If the array arrived but
		// building or storing the FunctionList failed, the status stays empty.
		String response = "";
		Model model =  Model.getInstance(fragment.getActivity());
		String version = model.getCurrentActiveSingleCue().getVersion();
		ServerClient client = new ServerClient(fragment.getMqttActivity());
		JSONArray array = null;
		
		try {
			client.getFunctions(key4Model, Utils.getAppVersionName(), version);
			array = client.getResponseArray();
			
			FunctionList functionList = new FunctionList(fragment.getMqttActivity(), array);
			
			Model.getInstance(fragment.getActivity()).getCurrentConfiguredDevice().setFunctionList(functionList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (array == null) {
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
		
		// This runs whatever the status. It uses fragment.model, which the click listeners set
		// before starting this task.
		new CodesetDownloadTask(fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{fragment.model.getKey()});
	}
}
