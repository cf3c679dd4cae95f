/*
 * Background task that calls client.getMenuGenVersion, trims the response body and shows it in the
 * internal activity's result view. fetchedText carries the text from doInBackground to
 * onPostExecute. If the call or the read fails, fetchedText stays null.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;

import com.vellavio.singlecue.communications.ServerClient;

final class FetchTextTask extends AsyncTask {
    private String fetchedText;
    private InternalActivity activity;

    private FetchTextTask(InternalActivity activity) {
        super();
        this.fetchedText = null;
        this.activity = activity;
    }

    FetchTextTask(InternalActivity activity, byte unused) {
        this(activity);
    }

    private String fetchText() {
        ServerClient client = new ServerClient(this.activity);

        try {
            client.getMenuGenVersion();
            // trim removes leading and trailing whitespace, such as a trailing newline, before the
            // text is shown.
            this.fetchedText = client.getResponseBody().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String status;
        if (this.fetchedText == null) {
            status = "ConnectionError";
        } else {
            status = "";
        }

        return status;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.fetchText();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The status string from fetchText is not consulted. After a failed fetch, fetchedText is
        // null, and TextView shows that as empty text.
        this.activity.resultText.setText(this.fetchedText);
    }

    @Override
    protected final void onPreExecute() {
    }
}
