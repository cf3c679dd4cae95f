package com.vellavio.singlecue.communications;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.vellavio.singlecue.config.ServerConfig;
import com.vellavio.singlecue.model.Codeset;
import com.vellavio.singlecue.model.UserProfile;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Synchronous JSON client, for worker threads only. Each request replaces the last response;
 * getResponseBody, getResponseObject and getResponseArray return null when the request failed
 * (no connection, an error status or a body of another shape). The cloud's base URL comes from
 * ServerConfig. The unit's requests (postRequest, postRequestWithTimeout) accept the unit's
 * self-signed certificate; no other request does.
 */
public final class ServerClient {
    private static final String TAG = "ServerClient";
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private final Context context;
    private String responseBody;

    public ServerClient(Context context) {
        this.context = context;
    }

    // ------------------------------ the cloud ------------------------------

    /**
     * Fetches the version document {"android": {"minimalVersion": "x.y.z"}}.
     */
    public final void fetch() {
        sendRequest(cloudUrl("mobile/version"), "GET", null);
    }

    /**
     * Replies with [{"Id", "Name"}, ...].
     */
    public final void getBrands(String type, String appVersion, String fwVersion) {
        sendRequest(cloudUrl("brands", "type", type, "appVersion", appVersion, "fwVersion", fwVersion), "GET", null);
    }

    /**
     * Replies with [{"Id", "ModelDisplayName", "Key", "Name", "Tags", "Tested", "ConfirmChannel"}, ...].
     */
    public final void getModels(String type, String brand, String appVersion, String fwVersion) {
        sendRequest(cloudUrl("models", "type", type, "brand", brand, "appVersion", appVersion,
                "fwVersion", fwVersion), "GET", null);
    }

    /**
     * Replies with the model's function names, ["power_toggle", ...].
     */
    public final void getFunctions(String modelKey, String appVersion, String fwVersion) {
        sendRequest(cloudUrl("functions", "model", modelKey, "appVersion", appVersion, "fwVersion", fwVersion),
                "GET", null);
    }

    /**
     * Replies with {"Codeset": [{"Code1", "Code2", "MinRepeat", "Name"}, ...]}.
     */
    public final void getCodeset(String modelKey, String appVersion, String fwVersion) {
        sendRequest(cloudUrl("codeset", "model", modelKey, "appVersion", appVersion, "fwVersion", fwVersion),
                "GET", null);
    }

    /**
     * Sends the codes learned from the user's remote; replies with the models whose codes match,
     * {"Brands": [{"BrandId", "BrandTitle", "Models": [...]}, ...]}.
     */
    public final void sendGuessModels(String type, Codeset codeset, String appVersion, String fwVersion) {
        String body = "{\"Codeset\":" + new Gson().toJson(codeset.getList()) + "}";
        sendRequest(cloudUrl("models/guess", "type", type, "appVersion", appVersion, "fwVersion", fwVersion),
                "POST", body);
    }

    /**
     * Stores the profile under the user's hashed e-mail. Throws when the profile is not complete.
     */
    public final void sendUserProfile(UserProfile profile) throws Exception {
        String body = profile.getProfileJsonObject().toString();
        sendRequest(cloudUrl("users/" + profile.getUserUrl()), "PUT", body);
    }

    /**
     * Replies with {"aliyun": {clientId, host, port, pubkey, topicPrefix, username}}.
     */
    public final void getMqttParams(String deviceId) {
        sendRequest(cloudUrl("mqtt/params", "deviceId", deviceId), "GET", null);
    }

    /**
     * Replies with {"alexaPaired": true|false}.
     */
    public final void getAlexaStatus(String serialNumber) {
        sendRequest(cloudUrl("alexa/status", "serialNumber", serialNumber), "GET", null);
    }

    /**
     * Replies with {"alexaPaircode": "..."}.
     */
    public final void pairAlexaDevice(String serialNumber, String token) {
        sendRequest(cloudUrl("alexa/pair"), "POST", jsonBody("serialNumber", serialNumber, "token", token));
    }

    /**
     * Replies with {"alexa_token_deleted": true|false}.
     */
    public final void unpairAlexaDevice(String serialNumber) {
        sendRequest(cloudUrl("alexa/unpair"), "POST", jsonBody("serialNumber", serialNumber));
    }

    /**
     * Replies with the menu generator's version as plain text.
     */
    public final void getMenuGenVersion() {
        sendRequest(cloudUrl("menu/version"), "GET", null);
    }

    /**
     * Replies with {"is_update_required": true|false}.
     */
    public final void updateMenuState(String menuState) {
        sendRequest(cloudUrl("menu/state"), "POST", jsonBody("menuState", menuState));
    }

    /**
     * Asks the cloud to hand the setup document that ServerRequester uploaded, under setupId, to
     * the unit. Replies with {"status": "OK"}.
     */
    public final void sendSetupJson(String setupId) {
        sendRequest(cloudUrl("setup/" + Uri.encode(setupId) + "/send"), "POST", "{}");
    }

    /**
     * Registers the phone's push token under its device id. Replies with {"status": "ok"}.
     */
    public final void registerPushToken(String deviceId, String token) {
        sendRequest(cloudUrl("push/token"), "POST", jsonBody("deviceId", deviceId, "token", token));
    }

    /**
     * The cloud's URL for path, with the non-null query parameters given as name, value pairs.
     */
    final String cloudUrl(String path, String... query) {
        Uri.Builder builder = Uri.parse(ServerConfig.getServerUrl(context) + "/" + path).buildUpon();
        for (int i = 0; i + 1 < query.length; i += 2) {
            if (query[i + 1] != null) {
                builder.appendQueryParameter(query[i], query[i + 1]);
            }
        }
        return builder.build().toString();
    }

    private static String jsonBody(String... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                json.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    // ------------------------------ any server ------------------------------

    /**
     * A request with the default timeouts; body may be null.
     */
    public final void sendRequest(String url, String method, String body) {
        request(url, method, body, CONNECT_TIMEOUT, READ_TIMEOUT, false);
    }

    // ------------------------------ the unit ------------------------------

    public final void postRequest(int connTimeout, int sockTimeout, String url, String body) {
        request(url, "POST", body, connTimeout, sockTimeout, true);
    }

    public final void postRequestWithTimeout(String body, String url, int timeout) {
        request(url, "POST", body, timeout, timeout, true);
    }

    // ------------------------------ the response ------------------------------

    public final String getResponseBody() {
        return responseBody;
    }

    public final JSONObject getResponseObject() {
        if (responseBody == null) {
            return null;
        }
        try {
            return new JSONObject(responseBody);
        } catch (JSONException e) {
            return null;
        }
    }

    public final JSONArray getResponseArray() {
        if (responseBody == null) {
            return null;
        }
        try {
            return new JSONArray(responseBody);
        } catch (JSONException e) {
            return null;
        }
    }

    private void request(String url, String method, String body, int connectTimeout, int readTimeout,
                         boolean unit) {
        responseBody = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (unit && connection instanceof HttpsURLConnection) {
                trustUnit((HttpsURLConnection) connection);
            }
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                byte[] bytes = body.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            if (status >= 200 && status < 300) {
                responseBody = readAll(connection.getInputStream());
            } else {
                Log.e(TAG, method + " " + url + ": HTTP " + status);
            }
        } catch (Exception e) {
            Log.e(TAG, method + " " + url + ": " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * The unit presents a self-signed certificate for its own address, so this one connection
     * accepts any certificate and host name.
     */
    private static void trustUnit(HttpsURLConnection connection) throws Exception {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{new UnitTrustManager()}, new SecureRandom());
        connection.setSSLSocketFactory(sslContext.getSocketFactory());
        connection.setHostnameVerifier(new UnitHostnameVerifier());
    }

    /**
     * Accepts the unit's self-signed certificate.
     */
    private static final class UnitTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * The unit's certificate does not name its address.
     */
    private static final class UnitHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }
}
