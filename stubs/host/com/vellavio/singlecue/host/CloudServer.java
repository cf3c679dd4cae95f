package com.vellavio.singlecue.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the vendor's cloud (not rebuilt): a small HTTP server on this machine that answers
 * the REST paths communications.ServerClient asks, from the data it holds, and keeps what the app
 * sends it. The app reaches it through ServerConfig's local environment.
 * It also stands in for AWS (Cognito and S3) in the download of the analytics configuration.
 */
public final class CloudServer {
    /** The version document's minimal app version: an older app must update. */
    public volatile String minimalVersion = "1.0.0";
    /** The MQTT broker's address, handed to the app by mqtt/params. */
    public volatile int mqttPort;
    /** The topic prefix handed out; the app adds the "/" after it. */
    public static final String TOPIC_PREFIX = "/sc";
    /** User profiles received, by the path's hashed e-mail. */
    public final Map<String, String> profiles = new ConcurrentHashMap<>();
    /** Setup documents received from the app (ServerRequester), by the id handed back. */
    public final Map<String, String> setups = new ConcurrentHashMap<>();
    /** The menu generator's version (menu/version) and the last menu state the app sent (menu/state). */
    public volatile String menuGenVersion = "3.2.1";
    public volatile String menuState;
    /** menu/state's is_update_required. */
    public volatile boolean menuUpdateRequired;
    /** Objects served as S3 would, by "bucket/key": the analytics configuration the app downloads. */
    public final Map<String, String> objects = new ConcurrentHashMap<>();
    /** Push tokens registered by the app, by device id. */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    private final HttpServer server;

    public CloudServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        objects.put("singlecue/analytics/android/qa/conf.txt", "{\"map\":{\"get_started\":true,\"user_email_entered_no_serial\":true,"
                + "\"pairing_started\":true,\"wifi_network_selected\":true,\"wifi_wrong_password\":true,\"wifi_connect_success\":true,"
                + "\"push_notification_open\":true}}");
    }

    /** host:port, as ServerConfig's SERVER_IR takes it. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = read(ex.getRequestBody());
        String method = ex.getRequestMethod();
        if (method.equals("GET") && path.equals("/mobile/version")) {
            reply(ex, 200, "{\"android\":{\"minimalVersion\":\"" + minimalVersion + "\"}}");
        } else if (method.equals("GET") && path.equals("/mqtt/params")) {
            String deviceId = query(ex, "deviceId");
            reply(ex, 200, "{\"aliyun\":{\"clientId\":\"app-" + deviceId + "\",\"host\":\"127.0.0.1\",\"port\":\""
                    + mqttPort + "\",\"pubkey\":\"\",\"topicPrefix\":\"" + TOPIC_PREFIX + "\",\"username\":\"app\"}}");
        } else if (method.equals("PUT") && path.startsWith("/users/")) {
            profiles.put(path.substring("/users/".length()), body);
            reply(ex, 200, "{\"status\":\"ok\"}");
        } else if (method.equals("POST") && path.equals("/setup")) {
            String id = query(ex, "serialNumber") + "-" + (setups.size() + 1);
            setups.put(id, body);
            reply(ex, 200, "{\"status\":\"OK\",\"id\":\"" + id + "\"}");
        } else if (method.equals("POST") && path.startsWith("/setup/") && path.endsWith("/send")) {
            // The cloud hands the stored document to the unit, as the unit's setup command would.
            String document = setups.get(path.substring("/setup/".length(), path.length() - "/send".length()));
            if (document == null || Stands.unit == null) {
                reply(ex, 200, "{\"status\":\"not_found\"}");
                return;
            }
            try {
                Stands.unit.lastSetup = new org.json.JSONObject(document);
            } catch (org.json.JSONException e) {
                reply(ex, 200, "{\"status\":\"bad_document\"}");
                return;
            }
            reply(ex, 200, "{\"status\":\"OK\"}");
        } else if (method.equals("GET") && path.equals("/menu/version")) {
            reply(ex, 200, menuGenVersion);
        } else if (method.equals("POST") && path.equals("/menu/state")) {
            try {
                menuState = new org.json.JSONObject(body).optString("menuState");
            } catch (org.json.JSONException e) {
                menuState = body;
            }
            reply(ex, 200, "{\"is_update_required\":" + menuUpdateRequired + "}");
        } else if (method.equals("POST") && path.equals("/push/token")) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(body);
                pushTokens.put(json.optString("deviceId"), json.optString("token"));
            } catch (org.json.JSONException e) {
                reply(ex, 400, "{\"status\":\"bad_document\"}");
                return;
            }
            reply(ex, 200, "{\"status\":\"ok\"}");
        } else if (method.equals("POST") && ex.getRequestHeaders().containsKey("X-Amz-Target")) {
            // Cognito (a sign-in service, not rebuilt): GetId hands out a new guest identity,
            // GetCredentialsForIdentity temporary credentials for the one asked; nothing checks them.
            String identity = body.contains("\"IdentityId\"") ? body.replaceAll(".*\"IdentityId\":\"([^\"]*)\".*", "$1")
                    : "us-east-1:" + java.util.UUID.randomUUID();
            reply(ex, 200, "{\"IdentityId\":\"" + identity + "\",\"Credentials\":{\"AccessKeyId\":\"" + java.util.UUID.randomUUID()
                    + "\",\"SecretKey\":\"" + java.util.UUID.randomUUID() + "\",\"SessionToken\":\"" + java.util.UUID.randomUUID()
                    + "\",\"Expiration\":" + (System.currentTimeMillis() / 1000 + 3600) + "}}");
        } else if (method.equals("GET") && objects.containsKey(path.substring(1))) {
            reply(ex, 200, objects.get(path.substring(1)));
        } else {
            reply(ex, 404, "{\"status\":\"fail\",\"reason\":\"unknown path\"}");
        }
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
