package com.vellavio.singlecue.model.nest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Nest access token returned by the OAuth exchange. Gson stores it as is, in the "MODEL"
 * preferences and on each Nest device.
 */
public final class AccessToken {
    private final String mToken;

    private AccessToken(final String token) {
        mToken = token;
    }

    /**
     * Reads the exchange reply {"access_token": ...}. A reply without access_token throws.
     */
    public static AccessToken fromJSON(final JSONObject json) throws JSONException {
        return new AccessToken(json.getString("access_token"));
    }

    public final String getToken() {
        return mToken;
    }
}
