/*
 * Keeps named on/off switches as one shared instance, saved as Gson JSON in a private preferences
 * entry. getInstance loads the stored JSON on first use, newInstance replaces the instance and
 * writes it back, and isEnabled checks a single name.
 */
package com.vellavio.singlecue.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class Configuration {
    private static Configuration instance = null;
    private Map<String, Boolean> map = new HashMap<>();

    /**
     * Returns null instead of throwing when the JSON is malformed, and Gson also returns null for
     * null input, so callers must check the result.
     */
    public static Configuration fromString(String str) {
        Configuration conf = null;
        try {
            conf = new Gson().fromJson(str, Configuration.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return conf;
    }

    public static Configuration getInstance(Context context) {
        // A null load is not cached, so every call retries until a configuration has been stored.
        if (instance == null) {
            instance = fromString(context.getSharedPreferences("ANALY", Context.MODE_PRIVATE).getString("CONF", null));
        }
        return instance;
    }

    public static void newInstance(Context context, Configuration conf) {
        instance = conf;
        SharedPreferences sp = context.getSharedPreferences("ANALY", Context.MODE_PRIVATE);
        // Passing null clears the shared instance but leaves the stored string, so the next
        // getInstance reloads the old configuration.
        if (instance != null) {
            sp.edit().putString("CONF", instance.toString()).commit();
        }
    }

    public static String toString(Configuration conf) {
        String str = null;
        try {
            str = new Gson().toJson(conf).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public void addValue(String name, boolean enable) {
        map.put(name, enable);
    }

    public boolean isEnabled(String name) {
        Boolean enabled = map.get(name);
        // Names missing from the map count as disabled.
        return (enabled != null && enabled);
    }

    @Override
    public String toString() {
        return toString(this);
    }
}
