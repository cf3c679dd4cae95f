/*
 * Collects a user's profile as string fields in one map. The constructor fills country, language
 * and mobile ID from the device. The profile can be produced either as a JSON payload that nests
 * those fields under "profile", or as a URL-encoded hash of the email. Both outputs first run
 * validateData, which rejects the profile if any field still holds INVALID_VALUE. Because the
 * email starts as that marker, setEmail must be called with a real value before either output.
 * Setters return the same instance so calls can be chained.
 */
package com.vellavio.singlecue.model;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.CountryResolver;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
    // Characters left unescaped when encoding the user URL
    public final String ALLOWED_URI_CHARS_PARAMS = "@#=*-_.,:!?()/~'%";

    /**
     * Marker value: while any field holds exactly this string, validateData throws, so both
     * outputs stay blocked until the field is replaced.
     */
    public static final String INVALID_VALUE = "INVALID";

    // JSON Keys
    public static final String PROFILE_KEY = "profile";
    /**
     * Keys of the inner "profile" object, each written by one setter. The serial number key is
     * present only after setDeviceSerialNumber is called, because the constructor never sets it.
     */
    public static final String DEVICE_SERIAL_KEY = "serialNumber";
    public static final String DEVICE_ID_KEY = "deviceId";
    public static final String MOBILE_ID_KEY = "mobileId";
    public static final String EMAIL_KEY = "email";
    public static final String COUNTRY_KEY = "country";
    public static final String LOCALE_KEY = "locale";

    /**
     * Stores user profile fields
     */
    private Map<String, String> mHashMap;

    /**
     * Constructor, Initializes mandatory profile fields.
     * Validation of mandatory fields is performed while getting the profile.
     */
    public UserProfile(Context context) {
        // A HashMap keeps no key order, so the keys of the produced JSON may appear in any order.
        mHashMap = new HashMap<String, String>();

        setCountry(new CountryResolver(context).getCountryIso());
        setLanguage(context.getResources().getConfiguration().locale.getLanguage());
        // The device ID starts empty, and only the exact INVALID marker fails validation, so this
        // value does not block output.
        setDeviceId("");
        setMobileId(Utils.getDeviceId(context));
        // email stays invalid until it is set explicitly
        setEmail(INVALID_VALUE);
    }

    private void validateData() throws Exception {
        // containsValue scans every field, so storing INVALID_VALUE under any key, not only email,
        // makes validation fail.
        boolean valid = !mHashMap.containsValue(INVALID_VALUE);

        if (!valid) {
            Log.e("com", "getProfileJsonObject invalid data: " + mHashMap);
            throw new Exception("getProfileJsonObject: data is invalid" + mHashMap);
        }
    }

    public JSONObject getProfileJsonObject() throws Exception {
        validateData();

        JSONObject profile = new JSONObject();
        try {
            // The fields end up nested one level down, e.g.
            // {"profile":{"country":..,"email":..,...}}.
            profile.put(PROFILE_KEY, new JSONObject(mHashMap));
        } catch (JSONException e) {
            Log.e("com", "getProfileJsonObject JSONException: " + e.getMessage());
            e.printStackTrace();
            throw new Exception("getProfileJsonObject: failed to create json object");
        }
        return profile;
    }

    public String getUserUrl() throws Exception {
        validateData();

        String email = mHashMap.get(EMAIL_KEY);
        try {
            // The email's bytes in the platform default charset are hashed by Utils.generateHash.
            // Uri.encode then escapes every character except letters, digits, its own unreserved
            // set and those in ALLOWED_URI_CHARS_PARAMS.
            return Uri.encode(Utils.generateHash(email.getBytes()), ALLOWED_URI_CHARS_PARAMS);
        } catch (NoSuchAlgorithmException e) {
            Log.e("com", "sendUserProfile JSONException: fail to md5 user=" + email + "," + e.getMessage());
            e.printStackTrace();
            // A missing hash algorithm reaches the caller as a plain Exception, the same type
            // thrown for invalid data.
            throw new Exception("getUserUrl: fail");
        }
    }

    /**
     * Each setter overwrites any earlier value under its key and returns this, so calls can be
     * chained.
     */
    public UserProfile setCountry(String country) {
        mHashMap.put(COUNTRY_KEY, country);

        return this;
    }

    public UserProfile setDeviceId(String deviceId) {
        mHashMap.put(DEVICE_ID_KEY, deviceId);

        return this;
    }

    public UserProfile setDeviceSerialNumber(String serialNumber) {
        mHashMap.put(DEVICE_SERIAL_KEY, serialNumber);

        return this;
    }

    public UserProfile setEmail(String email) {
        mHashMap.put(EMAIL_KEY, email);

        return this;
    }

    public UserProfile setLanguage(String language) {
        mHashMap.put(LOCALE_KEY, language);

        return this;
    }

    public UserProfile setMobileId(String mobileId) {
        mHashMap.put(MOBILE_ID_KEY, mobileId);

        return this;
    }

}
