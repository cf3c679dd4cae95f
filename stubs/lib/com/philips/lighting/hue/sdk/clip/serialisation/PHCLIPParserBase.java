// Stand-in for the Philips Hue SDK (not served): reads the bridge's CLIP answers.
package com.philips.lighting.hue.sdk.clip.serialisation;

import com.philips.lighting.model.PHHueError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A bridge answers a write with an array of entries, each {"success": {address: value}} or
 * {"error": {"type", "address", "description"}}. An answer that is not such an array (a resource
 * read with GET) holds neither.
 */
public final class PHCLIPParserBase {
    private static final PHCLIPParserBase INSTANCE = new PHCLIPParserBase();

    private PHCLIPParserBase() {
    }

    public static PHCLIPParserBase getInstance() {
        return INSTANCE;
    }

    public List<PHHueError> parseError(String response) throws JSONException {
        List<PHHueError> errors = new ArrayList<PHHueError>();
        for (JSONObject error : entries(response, "error")) {
            errors.add(new PHHueError(error.optInt("type"), error.optString("description", null),
                    error.optString("address", null)));
        }
        return errors;
    }

    /**
     * The confirmed attributes of all success entries, their values as text.
     */
    public Map<String, String> parseSuccess(String response) throws JSONException {
        Map<String, String> result = new HashMap<String, String>();
        for (JSONObject success : entries(response, "success")) {
            Iterator<String> keys = success.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, String.valueOf(success.get(key)));
            }
        }
        return result;
    }

    public boolean parseIsSuccess(String response) throws JSONException {
        return !entries(response, "success").isEmpty();
    }

    private static List<JSONObject> entries(String response, String kind) throws JSONException {
        List<JSONObject> found = new ArrayList<JSONObject>();
        Object parsed = new JSONTokener(response).nextValue();
        if (parsed instanceof JSONArray) {
            JSONArray array = (JSONArray) parsed;
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.optJSONObject(i);
                if (entry != null && entry.optJSONObject(kind) != null) {
                    found.add(entry.getJSONObject(kind));
                }
            }
        }
        return found;
    }
}
