package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.ServerClient;
import com.vellavio.singlecue.model.FunctionList;
import com.vellavio.singlecue.model.Model;

import org.json.JSONArray;

/**
 * Async task to fetch the list of functions from the server
 */
final class FunctionListFetchTask extends AsyncTask<String, String, Object> {

	private DeviceBrandFragment fragment;

	//=========================================================

	FunctionListFetchTask( DeviceBrandFragment modelFragment){
		super();
		this.fragment = modelFragment;
	}

	//=========================================================

	@Override
	protected void onPreExecute() {
		this.fragment.loading = true;
		this.fragment.progressBar.setVisibility( View.VISIBLE);
		// Keeps the user from picking another model mid-fetch. Only CodesetFetchTask.onPostExecute
		// re-enables the list.
		fragment.modelListView.setEnabled(false);
	}

	//=========================================================

	/**
	 * @param:
	 * params[0]: Key of the SCModel that we will load
	 * 
	 * @return: returns a string with an error code in case something happened
	 */
	private String fetchFunctionList( String... params) {
		
		String modelKey = params[0];
		// This stays null when the request throws, which turns the result into "ConnectionError".
		JSONArray functionArray = null;

		String version = Model.getInstance( this.fragment.getActivity()).getCurrentActiveSingleCue().getVersion();
		
		// =====================================================
		
		// Getting the function list of the model from the server
		ServerClient client = new ServerClient( this.fragment.getMqttActivity());
		
		try {
			// Exceptions are printed and swallowed. A failure while building the FunctionList
			// after a response still returns "" and leaves the device's function list unchanged.
			client.getFunctions(modelKey, Utils.getAppVersionName(), version);
			
			functionArray = client.getResponseArray();
			FunctionList functionList = new FunctionList( this.fragment.getMqttActivity(), functionArray);
			
			Model.getInstance( this.fragment.getActivity()).getCurrentConfiguredDevice().setFunctionList( functionList);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return functionArray == null ? "ConnectionError" : "";
	}
	
	//=========================================================

	// Executes the HTTP call in the background
	@Override
	protected Object doInBackground(String... params) {
		return this.fetchFunctionList( params);
	} 

	//=========================================================

	@Override
	protected void onPostExecute( Object param){
		
		// Loading is cleared briefly here, then set again by the codeset task's onPreExecute.
		this.fragment.loading = false;
		this.fragment.progressBar.setVisibility( View.INVISIBLE);

		FragmentActivity activity = this.fragment.getMqttActivity();

		// If the fragment doesn't have an activity attach yet, then return
		if( (activity == null) || activity.isFinishing() ){
			// Returning here skips the codeset fetch, so the list stays disabled.
			return ;
		}
		
		// Recreating the options menu so that it appears on the screen
		activity.invalidateOptionsMenu();

		// The codeset fetch starts after the function list task finishes, whatever its result. It
		// uses the model stored on the fragment at tap time.
		new CodesetFetchTask( this.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.fragment.selectedModel.getKey() );
	}
}
