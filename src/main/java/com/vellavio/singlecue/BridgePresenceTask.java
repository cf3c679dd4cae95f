package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.util.Log;

import com.vellavio.singlecue.communications.ServerClient;

/**
 * Checks whether a bridge answers at an address. Params are {ip, mac}. Each finished task advances
 * connectIndex, and the task that reaches connectTotal runs showSearchResult.
 */
final class BridgePresenceTask extends AsyncTask {
    private PhilipsHueFragment fragment;

    /* synthetic */ BridgePresenceTask(PhilipsHueFragment fragment, byte b) {
        this(fragment);
    }

    private BridgePresenceTask(PhilipsHueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String ret = null;

        String[] paramsArray = (String[]) params;
        ServerClient serverClient = new ServerClient(this.fragment.getMqttActivity());
        final String mac = paramsArray[1];
        // A null response array counts as absent. In that case the MAC goes to removeAccessPoint from
        // the background thread.
        serverClient.sendRequest("http://" + paramsArray[0] + "/api", "GET", null);
        if (serverClient.getResponseArray() != null) {
            Log.e("Bridge", "mac: " + mac + " is there");
            ret = "OK";
        } else {
            Log.e("Bridge", "mac: " + mac + " absent");
            this.fragment.removeAccessPoint(mac);
        }
        return ret;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // onPostExecute runs on the UI thread, so increments from parallel tasks do not race. The
        // final step fires only when the count equals connectTotal exactly.
        this.fragment.connectIndex++;
        if (this.fragment.connectIndex == this.fragment.connectTotal) {
            this.fragment.showSearchResult();
        }
    }
}
