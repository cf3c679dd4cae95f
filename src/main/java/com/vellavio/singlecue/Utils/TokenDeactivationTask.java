/*
 * Sends a DELETE for an access token, off the main thread, to the URL that ServerConfig builds
 * from it, and reads the response body into a string. Only the first argument is used, and a null
 * token skips the request. onPostExecute is empty, so the body, or null on failure, is discarded
 * and failures are only logged.
 */
package com.vellavio.singlecue.Utils;

import android.os.AsyncTask;
import android.util.Log;

import com.vellavio.singlecue.config.ServerConfig;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class TokenDeactivationTask extends AsyncTask<String, Void, String> {
    @Override
    protected final String doInBackground(String[] tokens) {
        return deactivate(tokens);
    }

    @Override
    protected final void onPostExecute(String result) {

    }

    private static String deactivate(String[] tokens) {

        String resStr = null;
        // A null token returns at once, before any URL is built or connection opened.
        if (tokens[0] == null) {
            return null;
        }
        BufferedInputStream resin = null;
        ByteArrayOutputStream outputStream = null;

        try {
            String requestUrl = ServerConfig.getNestAccessTokensUrl(tokens[0]);
            Log.e("nest", "TokenDeactivator: " + requestUrl);
            URL url = new URL(requestUrl);
            Log.e("nest", "Created url...");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            Log.e("nest", "Opened connection...");
            // set request method to DELETE, turn on redirect following
            connection.setRequestMethod("DELETE");

            connection.setInstanceFollowRedirects(true);

            // Asking for the input stream sends the request; an error status makes it throw, and
            // the catch turns that into null.
            BufferedInputStream in = new BufferedInputStream(connection.getInputStream());

            // The whole body is read into memory in 4096-byte chunks and then decoded with the
            // platform default charset.
            final int BUFFER_SIZE = 4096;
            resin = in;
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead = -1;
            while ((bytesRead = resin.read(buffer, 0, BUFFER_SIZE)) != -1) {
                outputStream.write(buffer, 0, bytesRead);

            }
            byte[] v = outputStream.toByteArray();

            String resp = new String(v);
            resStr = resp;
        } catch (Exception e) {
            // Every exception is caught here, so a failed revocation never reaches the code that
            // called deactivateToken.
            Log.e("nest", "fail to deactivat token.", e);
            resStr = null;
        }

        return resStr;

    }
}
