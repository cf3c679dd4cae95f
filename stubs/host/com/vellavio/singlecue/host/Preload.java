package com.vellavio.singlecue.host;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;

/**
 * A phone's saved app data, as left by an earlier use of the app: writes the SharedPreferences
 * files of a small JSON file, {"FILE": {"KEY": value, ...}, ...}. A value that is itself an object
 * or array is stored as its JSON text (the app's Gson documents); booleans, numbers and texts as such.
 */
public final class Preload {
    private Preload() {
    }

    public static void apply(Context context, String path) throws Exception {
        if (path == null || path.isEmpty()) {
            return;
        }
        JSONObject files = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
        for (Iterator<String> names = files.keys(); names.hasNext(); ) {
            String name = names.next();
            JSONObject values = files.getJSONObject(name);
            SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = values.get(key);
                if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Number) {
                    editor.putLong(key, ((Number) value).longValue());
                } else {
                    editor.putString(key, value.toString());
                }
            }
            editor.commit();
        }
    }
}
