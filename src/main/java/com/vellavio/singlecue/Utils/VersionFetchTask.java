/*
 * Fetches the server's minimal Android version and turns it into a forced update prompt and a
 * callback. A failed fetch yields null, which reports (false, false); otherwise an outdated app
 * shows the force update dialog and reports (true, true), and a current one reports (true, false).
 */
package com.vellavio.singlecue.Utils;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

/**
 * Fetches the minimal version through owner.serverClient off the main thread. The comparison and
 * the callback happen in onPostExecute, on the main thread.
 */
final class VersionFetchTask extends AsyncTask
{
	private final VersionCallback callback;
	private final VersionChecker checker;
	private ForceUpdateHandler owner;

	public VersionFetchTask(ForceUpdateHandler owner, VersionCallback callback)
	{
		super();
		this.owner=owner;
		this.callback = callback;
		this.checker = new VersionChecker();
	}

	private String fetchMinimalVersion()
	{
		String minimalVersion=null;
		try
		{
			owner.serverClient.fetch();
			// A response without an "android" object throws, which leaves the result null.
			JSONObject baseObject = owner.serverClient.getResponseObject().getJSONObject("android");
			String defaultVersion = "0.0.0.0";
			minimalVersion = baseObject.optString("minimalVersion", defaultVersion);
		}
		catch (Exception e)
		{
			Log.e("GetMobileVersion", "failed to fetch minimal version from server");
			e.printStackTrace();
		}
		return minimalVersion;
	}

	private void notifyCallback(boolean versionAvailable, boolean versionMismatch)
	{
		if (callback != null)
		{
			callback.onVersionResult(versionAvailable, versionMismatch);
		}
	}

	@Override
	protected final void onPreExecute()
	{
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return fetchMinimalVersion();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String minimalVersion = (String) result;
		if (minimalVersion != null)
		{
			if (VersionChecker.isUpdateNeeded(minimalVersion))
			{
				// The dialog is shown before the callback runs.
				ForceUpdateHandler.showForceUpdateDialog(owner);
				notifyCallback(true, true);
			}
			else
			{
				notifyCallback(true, false);
			}
		}
		else
		{
			notifyCallback(false, false);
		}
	}
}
