package com.vellavio.singlecue;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import com.vellavio.singlecue.config.ServerConfig;
import com.vellavio.singlecue.model.nest.AccessToken;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class AccessTokenLoader extends AsyncTaskLoader {
	/**
	 * Holds the auth code, not a full URL; ServerConfig builds the token URL from it.
	 */
	private String url;
	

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
	 *            The context for loading the access token from the Web server
	 * @param url
	 *            The auth code to exchange for the token
	 */
	public AccessTokenLoader(final Context context, String url) {
		super(context);
		this.url = url;
	}

	/**
	 * Logic to retrieve the access token from the Google Nest gateway
	 */
	private AccessToken fetchAccessToken() {
		// Stays null on JSON or I/O failure; NestFragment then reports a cancelled token result.
		AccessToken result = null;
		try {
			final String tokenUrl = ServerConfig.getNestAccessTokenUrl(url);
			// Performing the HTTP load with the generated URL
			Log.e("nest", "Getting auth from: " + tokenUrl);
			// Create a connection
			final URL destUrl = new URL(tokenUrl);
			Log.e("nest", "Created url...");
			final HttpURLConnection connection = (HttpURLConnection) destUrl.openConnection();
			Log.e("nest", "Opened connection...");
			// A POST with no body is sent; anything the server needs travels in the URL built from
			// the code.
			connection.setRequestMethod("POST");
			// Stream in the data from the gateway
			final InputStream in = new BufferedInputStream(connection.getInputStream());
			final String jsonString = readStream(in);
			final JSONObject json = new JSONObject(jsonString);
			result = AccessToken.fromJSON(json);
		} catch (JSONException jsone) {
			Log.e("nest", "Unable to load access token.", jsone);
		} catch (IOException iOException) {
			Log.e("nest", "Unable to load access token.", iOException);
		}

		// return the resulting token
		return result;
	}

	@Override
	public final Object loadInBackground() {
		return fetchAccessToken();
	}

	@Override
	protected final void onStartLoading() {
		forceLoad();
	}

}
