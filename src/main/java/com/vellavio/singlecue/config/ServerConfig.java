package com.vellavio.singlecue.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.vellavio.singlecue.SCApplication;
import com.vellavio.singlecue.model.SingleCue;

/**
 * Which cloud the app talks to. The environment and the local server address are kept in the
 * "SERVER_CONFIG" preferences; EnvBroadcastReceiver changes them. Environment 0 is production,
 * 1 is QA and 2 is a local server (SERVER_IR, "host:port", default 127.0.0.1:8000) that also
 * stands in for the Nest service.
 */
public final class ServerConfig {
    public static final int ENV_PRODUCTION = 0;
    public static final int ENV_QA = 1;
    public static final int ENV_LOCAL = 2;

    /**
     * The real addresses are not part of the app's code; these are placeholders.
     */
    static final String PRODUCTION_URL = "https://cloud.example.invalid";
    static final String QA_URL = "https://qa.cloud.example.invalid";
    static final String LOCAL_DEFAULT_ADDRESS = "127.0.0.1:8000";

    /**
     * The Nest client credentials are not part of the app's code either.
     */
    public static final String NEST_CLIENT_ID = "YOUR_NEST_CLIENT_ID";
    public static final String NEST_CLIENT_SECRET = "YOUR_NEST_CLIENT_SECRET";

    static final String NEST_LOGIN_URL = "https://home.nest.com/login/oauth2";
    static final String NEST_API_URL = "https://api.home.nest.com/oauth2";
    static final String NEST_DEVICES_URL = "https://developer-api.nest.com/devices";

    private static final String PREFS = "SERVER_CONFIG";
    private static final String KEY_ENV = "ENV";
    private static final String KEY_SERVER_IR = "SERVER_IR";

    private ServerConfig() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getEnvironment(Context context) {
        return prefs(context).getInt(KEY_ENV, ENV_PRODUCTION);
    }

    public static boolean isProduction(Context context) {
        return getEnvironment(context) == ENV_PRODUCTION;
    }

    /**
     * Any environment other than 0 and 2 counts as QA.
     */
    public static String getEnvironmentName(Context context) {
        switch (getEnvironment(context)) {
            case ENV_PRODUCTION:
                return "Production";
            case ENV_LOCAL:
                return "Local";
            default:
                return "QA";
        }
    }

    /**
     * For example "QA 1.2.3".
     */
    public static String getVersionLabel(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        return getEnvironmentName(context) + " " + version;
    }

    /**
     * A null or empty serverIr removes the stored address.
     */
    public static void setEnvironment(Context context, int env, String serverIr) {
        SharedPreferences.Editor editor = prefs(context).edit().putInt(KEY_ENV, env);
        if (serverIr == null || serverIr.length() == 0) {
            editor.remove(KEY_SERVER_IR);
        } else {
            editor.putString(KEY_SERVER_IR, serverIr);
        }
        editor.commit();
        applyUnitAddress(context);
    }

    /**
     * The cloud's base URL, without a trailing slash.
     */
    public static String getServerUrl(Context context) {
        switch (getEnvironment(context)) {
            case ENV_PRODUCTION:
                return PRODUCTION_URL;
            case ENV_LOCAL:
                return getLocalUrl(context);
            default:
                return QA_URL;
        }
    }

    /**
     * In the local environment the unit's hot-spot address is SERVER_IR's host (this machine),
     * in place of the fixed address the unit has on its own hot spot.
     */
    public static void applyUnitAddress(Context context) {
        if (getEnvironment(context) == ENV_LOCAL) {
            SingleCue.SINGLE_CUE_HOT_SPOT_IP = Uri.parse(getLocalUrl(context)).getHost();
        }
    }

    /**
     * Where S3 and Cognito are reached for the analytics configuration: null for AWS itself; in
     * the local environment, the local server.
     */
    public static String getAwsEndpoint(Context context) {
        return getEnvironment(context) == ENV_LOCAL ? getLocalUrl(context) : null;
    }

    private static String getLocalUrl(Context context) {
        String address = prefs(context).getString(KEY_SERVER_IR, LOCAL_DEFAULT_ADDRESS);
        return address.contains("://") ? address : "http://" + address;
    }

    private static boolean isLocal() {
        return getEnvironment(SCApplication.context) == ENV_LOCAL;
    }

    /**
     * The page where the user signs in to Nest; it redirects to https://home.nest.com with the
     * authorization code.
     */
    public static String getNestLoginUrl() {
        String base = isLocal() ? getLocalUrl(SCApplication.context) + "/nest/login" : NEST_LOGIN_URL;
        return Uri.parse(base).buildUpon()
                .appendQueryParameter("client_id", NEST_CLIENT_ID)
                .appendQueryParameter("state", "STATE")
                .build().toString();
    }

    /**
     * POSTed to exchange the authorization code for an access token.
     */
    public static String getNestAccessTokenUrl(String code) {
        String base = isLocal() ? getLocalUrl(SCApplication.context) + "/nest/oauth2" : NEST_API_URL;
        return Uri.parse(base + "/access_token").buildUpon()
                .appendQueryParameter("client_id", NEST_CLIENT_ID)
                .appendQueryParameter("code", code)
                .appendQueryParameter("client_secret", NEST_CLIENT_SECRET)
                .appendQueryParameter("grant_type", "authorization_code")
                .build().toString();
    }

    /**
     * Read with GET; the reply holds the "thermostats" object keyed by device id.
     */
    public static String getNestDevicesUrl(String token) {
        String base = isLocal() ? getLocalUrl(SCApplication.context) + "/nest/devices" : NEST_DEVICES_URL;
        return Uri.parse(base).buildUpon()
                .appendQueryParameter("auth", token)
                .build().toString();
    }

    /**
     * DELETE on this URL revokes the token.
     */
    public static String getNestAccessTokensUrl(String token) {
        String base = isLocal() ? getLocalUrl(SCApplication.context) + "/nest/oauth2" : NEST_API_URL;
        return base + "/access_tokens/" + Uri.encode(token);
    }
}
