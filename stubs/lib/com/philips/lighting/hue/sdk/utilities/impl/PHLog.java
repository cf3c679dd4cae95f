// Stand-in for the Philips Hue SDK (not served): the SDK's log.
package com.philips.lighting.hue.sdk.utilities.impl;

import android.util.Log;

/**
 * Writes the SDK's messages to the Android log when that tag's level is enabled.
 */
public final class PHLog {
    private static final String TAG = "PHHueSDK";

    private PHLog() {
    }

    public static boolean isLoggable() {
        return Log.isLoggable(TAG, Log.ERROR);
    }

    public static void e(String source, String message) {
        Log.e(TAG, source + ": " + message);
    }
}
