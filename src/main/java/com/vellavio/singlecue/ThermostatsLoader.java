package com.vellavio.singlecue;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.vellavio.singlecue.config.ServerConfig;
import com.vellavio.singlecue.model.nest.Thermostats;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loader to load the devices from google nest
 * 
 */
final class ThermostatsLoader extends AsyncTaskLoader {
	/**
	 * Nest access token, passed to ServerConfig to build the devices URL.
	 */
	private String token;

	/**
	 * Static helper method to convert a stream to a String.
	 * 
	 * @param stream
	 *            The stream to be converted to a String
	 * @return The stream as String
	 * @throws IOException
	 *             In case of error
	 */
	private static String readStream(final InputStream stream) throws IOException {

		// Reads to end of stream in 4096-byte chunks; the bytes are decoded with the platform
		// default charset.
		final ByteArrayOutputStream bo = new ByteArrayOutputStream();
		final byte[] buffer = new byte[4096];
		int read;
		while ((read = stream.read(buffer, 0, buffer.length)) != -1) {
			bo.write(buffer, 0, read);
		}
		return new String(bo.toByteArray());
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The context for loading the devices list from the Web server
	 * @param token
	 *            The nest access token
	 */
	public ThermostatsLoader(final Context context, String token) {
		super(context);
		this.token = token;
	}

	/**
	 * Logic to retrieve devices from the Google Nest gateway
	 */
	private Thermostats fetchThermostats() {
		// Stays null on any JSON or I/O failure, which the fragment shows as the no-thermostats
		// message.
		Thermostats result = null;
		try {
			final String devicesUrl = ServerConfig.getNestDevicesUrl(token);
			// Performing the HTTP load with the generated URL
			Log.e("nest", "Getting devices from: " + devicesUrl);
			// Create a connection
			final URL url = new URL(devicesUrl);
			Log.e("nest", "Created url...");
			final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			Log.e("nest", "Opened connection...");
			connection.setInstanceFollowRedirects(true);
			// Stream in the data from the gateway
			final InputStream in = new BufferedInputStream(connection.getInputStream());
			// A 307 reaching this point was not followed automatically, so one manual hop is made
			// to its Location header. A second redirect is not followed, and the first stream is
			// left unread.
			final int responseCode = connection.getResponseCode();
			if (responseCode == 307) {
				final URL u = new URL(connection.getHeaderField("Location"));
				Log.e("nest", "redirect url to: " + u);
				final HttpURLConnection con = (HttpURLConnection) u.openConnection();
				Log.e("nest", "Opened connection...");
				final InputStream inStream = new BufferedInputStream(con.getInputStream());
				final String jsonString = readStream(inStream);
				final JSONObject json = new JSONObject(jsonString);
				result = new Thermostats(json);
			} else {
				final String jsonString = readStream(in);
				final JSONObject json = new JSONObject(jsonString);
				result = new Thermostats(json);
			}
		} catch (JSONException jsone) {
			Log.e("nest", "Unable to load devices.", jsone);
		} catch (IOException iOException) {
			Log.e("nest", "Unable to load devices.", iOException);
		}

		// return the resulting thermostats
		return result;
	}

	/**
	 * Returns the fetched thermostats, or null on failure.
	 */
	@Override
	public final Object loadInBackground() {
		return fetchThermostats();
	}

	@Override
	protected final void onStartLoading() {
		forceLoad();
	}

}
