/*
 * Receives a version check result: whether a minimal version was fetched, and whether an update is
 * required.
 */
package com.vellavio.singlecue.Utils;

public interface VersionCallback
{
	void onVersionResult(boolean versionAvailable, boolean versionMismatch);
}
