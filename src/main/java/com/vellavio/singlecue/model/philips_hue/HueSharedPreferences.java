/*
 * Keeps one SharedPreferences file for the app's bridge details behind a lazily created singleton.
 * Setters use apply, so the value is readable at once while the disk write happens later.
 */
package com.vellavio.singlecue.model.philips_hue;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the last bridge the app connected to: its IP address and the username the bridge
 * gave the app. Both read as null until first set.
 */
public final class HueSharedPreferences {
    private static final String PREFS_NAME = "HueSharedPrefs";
    private static final String LAST_CONNECTED_IP = "LastConnectedIP";
    private static final String USERNAME = "Username";

    private static HueSharedPreferences instance;

    private final SharedPreferences preferences;

    private HueSharedPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = context.getSharedPreferences(PREFS_NAME, 0);
    }

    /**
     * synchronized so two first callers cannot build two instances; only the first caller's
     * context is used, through its application context.
     */
    public static synchronized HueSharedPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new HueSharedPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public String getLastConnectedIPAddress() {
        return preferences.getString(LAST_CONNECTED_IP, null);
    }

    public void setLastConnectedIPAddress(String ipAddress) {
        preferences.edit().putString(LAST_CONNECTED_IP, ipAddress).apply();
    }

    public String getUsername() {
        return preferences.getString(USERNAME, null);
    }

    public void setUsername(String username) {
        preferences.edit().putString(USERNAME, username).apply();
    }
}
