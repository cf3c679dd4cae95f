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
    private final HttpServer server;

    public CloudServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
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
