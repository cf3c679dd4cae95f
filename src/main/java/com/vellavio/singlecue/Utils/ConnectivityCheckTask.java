/*
 * Probes a URL with a GET on a worker thread and reports on the main thread whether it answered
 * 200. doInBackground uses only the first URL passed to execute. fetchStatusCode turns any
 * exception into -1, so timeouts, bad URLs and non-200 codes all reach the callback as false.
 */
package com.vellavio.singlecue.Utils;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

final class ConnectivityCheckTask extends AsyncTask<String, Void, Integer> {
    private ConnectivityCallback callback;

    public ConnectivityCheckTask(ConnectivityCallback callback) {
        this.callback = callback;
    }

    protected final Integer doInBackground(String[] urls) {
        return fetchStatusCode(urls);
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }

    protected final void onPostExecute(Integer result) {
        // Status -1 and every code other than 200, redirects included, give false.
        boolean connected = result == 200;
        int code = result;
        this.callback.onConnectivityChecked(connected);

    }

    private static Integer fetchStatusCode(String[] urls) {
        int status;
        try {
            URL urlConnection = new URL(urls[0]);
            HttpURLConnection connection = (HttpURLConnection) urlConnection.openConnection();
            // Connect and read waits are each limited to 3000 ms, so an unreachable host ends the
            // task instead of leaving it hanging.
            connection.setReadTimeout(3000);
            connection.setConnectTimeout(3000);
            connection.setRequestMethod("GET");
            connection.connect();
            status = connection.getResponseCode();
        } catch (Exception e) {
            status = -1;
        }

        return status;
    }
}
