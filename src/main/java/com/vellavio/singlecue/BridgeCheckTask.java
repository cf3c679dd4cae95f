/*
 * Background check that a Hue bridge answers over HTTP before the setup fragment connects to it.
 * doInBackground sends a GET to the bridge's /api path through ServerClient and returns "OK" when
 * a response array comes back, or null otherwise. onPostExecute runs on the UI thread. It either
 * calls connectToAccessPoint on the setup fragment or reports a bridge-not-found error through
 * that fragment's SDK listener.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.util.Log;

import com.vellavio.singlecue.communications.ServerClient;

final class BridgeCheckTask extends AsyncTask {
    private PhilipsHueSetupFragment host;

    private BridgeCheckTask(PhilipsHueSetupFragment host) {
        super();
        this.host = host;
    }

    BridgeCheckTask(PhilipsHueSetupFragment host, byte marker) {
        this(host);
    }

    @Override
    protected final void onPreExecute() {
    }

    // params[0] is the bridge address, params[1] its MAC; returns "OK" when the bridge answers
    @Override
    protected final Object doInBackground(Object[] params) {
        String[] args = (String[]) params;
        ServerClient client = new ServerClient(this.host.getMqttActivity());
        String mac = args[1];
        String url = "http://" + args[0] + "/api";
        String method = "GET";
        client.sendRequest(url, method, null);
        String result;
        // The body is not inspected: any parsed response array counts as the bridge being present.
        // The MAC appears only in the log line.
        if (client.getResponseArray() != null) {
            String tag = "Bridge";
            StringBuilder prefix = (new StringBuilder()).append("mac: ");
            StringBuilder builder = prefix.append(mac).append(" present");
            String message = builder.toString();
            Log.e(tag, message);
            result = "OK";
        } else {
            String tag = "Bridge";
            StringBuilder prefix = (new StringBuilder()).append("mac: ");
            StringBuilder builder = prefix.append(mac).append(" absent");
            String message = builder.toString();
            Log.e(tag, message);
            result = null;
        }

        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Null is the absent case from doInBackground, which leads to error code 1157. Any
        // non-null result goes on to the connection step.
        if ((String) result == null) {
            this.host.sdkListener.onError(1157, "BRIDGE NOT FOUND");
        } else {
            PhilipsHueSetupFragment setupFragment = this.host;
            setupFragment.connectToAccessPoint();
        }

    }
}
