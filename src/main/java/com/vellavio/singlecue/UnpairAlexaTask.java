/*
 * Asks the server, off the UI thread, to unpair an Alexa device, using the first string passed to
 * execute. It returns whether the response sets "alexa_token_deleted" to true. setContext has to
 * be called before execute, because the ServerClient is built from that context.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.vellavio.singlecue.communications.ServerClient;

import org.json.JSONException;
import org.json.JSONObject;

final class UnpairAlexaTask extends AsyncTask {

    private Context context;

    public final void setContext(Context mContext) {
        this.context = mContext;
    }


    @Override
    protected final void onPreExecute() {
    }


    private Boolean unpairAlexa(String... params) {
        // Stays false when there is no response, when the key is missing, or when its value cannot
        // be read as a boolean.
        boolean isTokenDeleted = false;
        ServerClient client = new ServerClient(this.context);
        client.unpairAlexaDevice(params[0]);


        JSONObject jsonResponse = client.getResponseObject();
        if (jsonResponse != null && jsonResponse.has("alexa_token_deleted")) {
            try {
                isTokenDeleted = jsonResponse.getBoolean("alexa_token_deleted");
                Log.e("ALEXA", "UnpairAlexa - isTokenDeleted = " + isTokenDeleted);
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }

        return isTokenDeleted;
    }


    @Override
    protected final Object doInBackground(Object... params) {
        return this.unpairAlexa((String[])params);
    }


    @Override
    protected final void onPostExecute(Object obj) {
    }
}
