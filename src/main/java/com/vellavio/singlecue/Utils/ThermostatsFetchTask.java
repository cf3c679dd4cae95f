/*
 * Fetches the device list from the URL that ServerConfig builds for the client's token, then turns
 * the JSON body into Thermostats on a worker thread. The result and the unauthorized flag go to
 * the client's listener on the main thread. Null with unauthorized true means the token was
 * rejected; null with false means another failure or no token. A 307 answer is followed by hand to
 * its Location header, and any other status is read as the body.
 */
package com.vellavio.singlecue.Utils;

import android.os.AsyncTask;
import android.util.Log;

import com.vellavio.singlecue.config.ServerConfig;
import com.vellavio.singlecue.model.nest.Thermostats;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class ThermostatsFetchTask extends AsyncTask<Void, Void, Thermostats> {
    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground.
     */
    private boolean unauthorized = false;
    private NestClient client;

    private ThermostatsFetchTask(NestClient client) {
        this.client = client;
    }

    /**
     * Package-private entry point used by NestClient; it delegates to the private constructor.
     */
    ThermostatsFetchTask(NestClient client, byte ignored) {
        this(client);
    }

    @Override
    protected final Thermostats doInBackground(Void... params) {
        return this.fetchThermostats();
    }

    @Override
    protected final void onPostExecute(Thermostats thermostats) {
        client.listener.onThermostatsLoaded(thermostats, this.unauthorized);
    }

    private Thermostats fetchThermostats() {
        Thermostats thermostats = null;
        // With no token no request is made, and the listener gets null with unauthorized false.
        if (client.nestToken == null) {
            return null;
        }
        BufferedInputStream resin = null;
        ByteArrayOutputStream outputStream = null;
        try {
            String getDeviceUrl = ServerConfig.getNestDevicesUrl(client.nestToken.getToken());
            Log.e("nest", "Getting devices from: " + getDeviceUrl);
            URL url = new URL(getDeviceUrl);
            Log.e("nest", "Created url...");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            Log.e("nest", "Opened connection...");

            connection.setInstanceFollowRedirects(true);
            // The status is read first: the input stream of an error status throws, and a 401
            // must reach the unauthorized branch. Other error statuses land in the catch blocks.
            int status = connection.getResponseCode();
            // For a 401 no stream is opened and in stays null, so nothing is read.
            BufferedInputStream in = status == HttpURLConnection.HTTP_UNAUTHORIZED ? null : new BufferedInputStream(connection.getInputStream());
            Log.e("nest", "ResponseCode - " + status);
            // temporary redirect: read the devices from the new location
            if (status == 307) {
                // The first response's Location header is opened as a new connection. Its status
                // is not checked, so a failure there surfaces as an exception handled by the catch
                // blocks below.
                String newUrl = connection.getHeaderField("Location");
                URL secondURL = new URL(newUrl);
                Log.e("nest", "redirect url to: " + secondURL);
                connection = (HttpURLConnection) secondURL.openConnection();
                Log.e("nest", "Opened connection...");
                in = new BufferedInputStream(connection.getInputStream());

                // The body is read in 4096-byte chunks until read returns -1, and all of it is
                // collected in memory.
                final int BUFFER_SIZE = 4096;
                resin = in;
                outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[BUFFER_SIZE];
                int bytesRead = -1;
                while ((bytesRead = resin.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);

                }
                byte[] v = outputStream.toByteArray();

                // Decodes with the platform default charset, which is UTF-8 on Android.
                String resp = new String(v);
                // A body that is not a JSON object makes this throw JSONException, which is caught
                // below, so the result is null.
                JSONObject response = new JSONObject(resp);
                Thermostats response1 = new Thermostats(response);
                thermostats = response1;
            } else if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // No body is read, and thermostats stays null, so the listener learns the token
                // was rejected.
                this.unauthorized = true;
            } else {
                // Same chunked read and parse as the redirect branch, applied to the first
                // response.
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
                JSONObject response = new JSONObject(resp);
                Thermostats response1 = new Thermostats(response);
                thermostats = response1;
            }
        } catch (FileNotFoundException e) {
            // getInputStream throws FileNotFoundException for some error statuses, such as 404;
            // this branch reports those as unauthorized, the same as a 401.
            Log.e("nest", "Unable to load devices.", e);
            this.unauthorized = true;
            thermostats = null;
        } catch (JSONException | IOException e) {
            // Malformed JSON, bad redirect URLs and network failures all end here, with
            // unauthorized left false.
            Log.e("nest", "Unable to load devices.", e);
            thermostats = null;
        }

        return thermostats;
    }
}
