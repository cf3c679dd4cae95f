/*
 * Decides whether the app is older than a required minimal version by comparing the first three
 * dot-separated parts of both versions as semantic versions.
 */
package com.vellavio.singlecue.Utils;

import android.util.Log;

import com.github.zafarkhaja.semver.Version;

public final class VersionChecker
{
	public static boolean isUpdateNeeded(String minimalVersionStr) {
		boolean greaterOrEqual = false;
		Log.i("VersionChecker", "versionInfo:" + minimalVersionStr);
		try {
			Version minimalVersion = Version.valueOf(truncateVersion(minimalVersionStr));
			String currentVersionStr = Utils.getAppVersionName();
			Version currentVersion = Version.valueOf(truncateVersion(currentVersionStr));
			greaterOrEqual = currentVersion.compareTo(minimalVersion) >= 0;
			Log.i("VersionChecker", String.format("currentVersion:%s, minimalVersion:%s, isUpdateNeeded:%b", currentVersion, minimalVersion, !greaterOrEqual));
		} catch (Exception e) {
			Log.e("VersionChecker", "failed to check if update needed: " + e.toString());
			greaterOrEqual = true;
		}
		return !greaterOrEqual;
	}

	private static String truncateVersion(String version)
	{
		String[] versionParts = version.split("\\.");
		String result = version;
		if (versionParts.length > 2)
		{
			result = versionParts[0] + "." + versionParts[1] + "." + versionParts[2];
		}
		else
		{
			result = "0.0.0";
		}
		return result;
	}

}
