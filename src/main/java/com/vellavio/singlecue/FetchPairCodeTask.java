/*
 * Background request for an Alexa pairing code. onPreExecute clears the code views and shows the
 * spinner on the main thread, doInBackground asks the server, and onPostExecute hides the spinner,
 * then either shows the code and starts status polling or shows the connection-failure dialog.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.vellavio.singlecue.communications.ServerClient;

final class FetchPairCodeTask extends AsyncTask {

	FetchPairCodeTask(AlexaPairingFragment fragment) {
		this.fragment = fragment;
	}

	private AlexaPairingFragment fragment;
	
	/**
	 * Sends the serial number (params[0]) and token (params[2]); returns null when there is no
	 * response, no alexaPaircode key, or a value that can't be read as a string.
	 */
	private String requestPairCode(String... params) {
		String paircode = null;
		ServerClient client = new ServerClient(fragment.getActivity());
		client.pairAlexaDevice(params[0], params[2]);
		JSONObject obj = client.getResponseObject();
		if (obj != null && obj.has("alexaPaircode")) {
			try {
				paircode = obj.getString("alexaPaircode");
				Log.e("ALEXA", "GetAlexaPairCode sucess - pc: " + paircode);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return paircode;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// A raw AsyncTask, so the varargs array is the String[] built in fetchPairCode and the
		// cast holds for that caller.
		return requestPairCode((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		String paircode = (String) obj;
		fragment.progressBar.setVisibility(View.INVISIBLE);
		if (paircode != null) {
			fragment.instructionText.setText(fragment.getString(R.string.alexa_text_2));
			// The code is shown in quotes with a trailing space, so ABC123 is displayed as
			// "ABC123" .
			String paircode_text = "\"" + paircode + "\" ";
			fragment.codeDisplay.setText(paircode_text);
			fragment.startPairingStatusPolling();
		}
		else {
			Log.e("ALEXA", "GetAlexaPairCode  - fail");
			AlexaPairingFragment.showConnectionFailDialog(fragment);
		}
	}

	@Override
	protected final void onPreExecute() {
		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.instructionText.setText(" \n ");
		fragment.codeDisplay.setText("");
	}
}
