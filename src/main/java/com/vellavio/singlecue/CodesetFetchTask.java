package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.ServerClient;
import com.vellavio.singlecue.model.Codeset;
import com.vellavio.singlecue.model.Model;

import org.json.JSONObject;

/**
 * Async task to fetch the codeset of the selected model from the server
 */
final class CodesetFetchTask extends AsyncTask<String, String, Object> {

	private DeviceBrandFragment fragment;

	//=========================================================
	CodesetFetchTask( DeviceBrandFragment modelFragment){
		super();
		this.fragment = modelFragment;
	}

	//=========================================================

	@Override 
	protected void onPreExecute() {
		// The list is not disabled here. It stays disabled from FunctionListFetchTask and is
		// re-enabled in onPostExecute.
		fragment.loading = true;
		fragment.progressBar.setVisibility( View.VISIBLE);
	}

	//=========================================================

	/**
	 * @param params[0] = modelKey
	 */
	private String fetchCodeset( String... params) {

		String modelKey = params[0];

		// The active SingleCue's version is sent along with the app version in the request.
		String version = Model.getInstance( fragment.getActivity()).getCurrentActiveSingleCue().getVersion();

		// Getting the Model + Brand codeset from the server
		ServerClient client = new ServerClient( fragment.getMqttActivity());
		JSONObject codesetJson = null;

		try {
			// Exceptions are printed. The result is "ConnectionError" when no response object was
			// obtained or when the response fails to parse, and the codeset is then left unset.
			client.getCodeset( modelKey, Utils.getAppVersionName(), version);
			codesetJson = client.getResponseObject();

			Codeset codeset = new Codeset( codesetJson.toString());
			Model.getInstance( fragment.getActivity()).getCurrentConfiguredDevice().setCodeset( codeset);

		} catch (Exception e) {
			e.printStackTrace();
			return "ConnectionError";
		}

		return codesetJson == null ? "ConnectionError" : "";
	}

	//=========================================================

	/**
	 * @param:
	 * params[0]: Key of the SCModel that we will load
	 */
	@Override 
	protected String doInBackground(String... params) {

		// Runs on a pool thread, so it must not touch views.
		return fetchCodeset( params);
	}

	//=========================================================

	@Override
	protected void onPostExecute( Object param){

		// Loading state and the list are reset even when the activity is gone, so the fragment
		// never stays stuck disabled from this task.
		fragment.loading = false;
		fragment.progressBar.setVisibility( View.INVISIBLE);
		fragment.modelListView.setEnabled(true);

		// Past the check below, the activity must be a DevicesActivity, since onSetup is called on
		// the cast.
		FragmentActivity activity = fragment.getMqttActivity();

		// If the fragment doesn't have an activity attach yet, then return
		if( (activity == null) || activity.isFinishing() ){
			return ;
		}

		// Recreating the options menu so that it appears on the screen
		activity.invalidateOptionsMenu();

		// Setup only continues once the codeset was stored
		if( "ConnectionError".equals( param)){
			return ;
		}

		((DevicesActivity)activity).onSetup();
	}
}
