/*
 * Turns a downloaded text object into the analytics configuration for the owning service.
 * readStream reads the whole stream into a String using the platform default charset, and returns
 * null if reading throws. onDownloaded parses the text with Configuration.fromString and installs
 * the result through Configuration.newInstance.
 */
package com.vellavio.singlecue.communications;

import android.util.Log;

import com.vellavio.singlecue.Utils.S3DownloadCallback;
import com.vellavio.singlecue.analytics.Configuration;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;

final class ConfigFileCallback implements S3DownloadCallback {
	private SCIotService service;

	ConfigFileCallback(SCIotService _service) {
		service = _service;
	}

	@Override
	public final String readStream(InputStream inStream) {
		String str = null;
		try
		{
			str = new String(ByteStreams.toByteArray(inStream));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return str;
	}


	@Override
	public final void onDownloaded(String text) {
		// Null or empty text is skipped, and any parse or install failure is printed and
		// swallowed, so a bad file leaves the current configuration untouched.
		if (text != null && !text.equals(""))
			try	{
				Configuration config = Configuration.fromString(text);
                Configuration.newInstance(service, config);
				Log.e("Configuration", config.toString());

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
	}
}
