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
    /** Alexa: the pair code last issued to each unit and the units paired, by serial number. */
    public final Map<String, String> alexaCodes = new ConcurrentHashMap<>();
    public final java.util.Set<String> alexaPaired = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    /** Function names of the catalogue's models, by kind. */
    private static final String DIGITS = " digit_0 digit_1 digit_2 digit_3 digit_4 digit_5 digit_6 digit_7 digit_8 digit_9";
    private static final String AUDIO = "power_toggle volume_up volume_down mute_toggle source_hdmi_1 arrow_up arrow_down"
            + " arrow_left arrow_right select menu back";
    private static final String TV = AUDIO + " channel_up channel_down" + DIGITS;
    /**
     * The catalogue: device type, brand, model key, model name, its functions, tags (the app's
     * own screens for Hue, Nest and Alexa). Brands, models and functions are searched from it per
     * request; a model's code for a function is made from the two (code).
     */
    public static final String[][] CATALOGUE = {
            {"tv", "Samsung", "595", "TV Most Models", TV, ""},
            {"tv", "Samsung", "596", "UN Series", TV, ""},
            {"tv", "Sony", "1319", "All Models All Types", TV, ""},
            {"tv", "Sony", "1320", "Bravia KDL", TV, ""},
            {"tv", "Sharp", "1410", "Aquos", TV, ""},
            {"tv", "Vizio", "606", "TV All Models", TV, ""},
            {"cable-satellite", "Comcast", "910", "XR2", TV + " guide function_yellow", ""},
            {"amplifier", "Yamaha", "820", "RX-V Series", AUDIO, ""},
            {"soundbar-subwoofer", "Bose", "704", "Cinemate All Models", AUDIO, ""},
            {"soundbar-subwoofer", "Sonos", "3345", "Playbar", AUDIO, ""},
            {"media-player", "Apple", "2096", "Apple TV", "power_toggle arrow_up arrow_down select menu play pause", "apple-tv"},
            {"media-player", "Roku", "4299", "Roku 3 and LT Models", "power_toggle arrow_up arrow_down select home back", ""},
            {"light", "Philips", "-12", "hue", "", "philips-hue"},
            {"climate", "Nest", "-20", "Thermostat", "", "nest-climate"},
            {"virtual-assistant", "Amazon", "-55", "Alexa", "", "Alexa"},
    };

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

    /** Serves another stand-in's paths on this address (the Nest service's /nest). */
    public void mount(String path, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext(path, handler);
    }

    /** The user spoke a pair code to Alexa: the unit it was issued for is paired. False: no such code. */
    public boolean spoken(String code) {
        for (Map.Entry<String, String> issued : alexaCodes.entrySet()) {
            if (issued.getValue().equals(code) && alexaCodes.remove(issued.getKey(), code)) {
                alexaPaired.add(issued.getKey());
                return true;
            }
        }
        return false;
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
        } else if (path.matches("/(brands|models|functions|codeset|models/guess)")) {
            try {
                catalogue(ex, path, body);
            } catch (org.json.JSONException e) {
                reply(ex, 400, "{\"status\":\"fail\",\"reason\":\"bad request\"}");
            }
        } else if (path.startsWith("/alexa/")) {
            alexa(ex, path, body);
        } else {
            reply(ex, 404, "{\"status\":\"fail\",\"reason\":\"unknown path\"}");
        }
    }

    /**
     * A unit's Alexa pairing: its status; a pair code for the Alexa token the unit handed the
     * app (a token the unit stand-in did not give is refused); unpairing.
     */
    private void alexa(HttpExchange ex, String path, String body) throws IOException {
        String serial = query(ex, "serialNumber");
        String token = "";
        try {
            org.json.JSONObject json = new org.json.JSONObject(body.isEmpty() ? "{}" : body);
            serial = json.optString("serialNumber", serial);
            token = json.optString("token");
        } catch (org.json.JSONException e) {
            reply(ex, 400, "{\"status\":\"fail\",\"reason\":\"bad request\"}");
            return;
        }
        if (path.equals("/alexa/status")) {
            reply(ex, 200, "{\"alexaPaired\":" + alexaPaired.contains(serial) + "}");
        } else if (path.equals("/alexa/pair") && Stands.unit != null && token.equals(Stands.unit.alexaToken)) {
            String code = String.format("%06d", new java.util.Random().nextInt(1000000));
            alexaCodes.put(serial, code);
            reply(ex, 200, "{\"alexaPaircode\":\"" + code + "\"}");
        } else if (path.equals("/alexa/unpair")) {
            alexaCodes.remove(serial);
            reply(ex, 200, "{\"alexa_token_deleted\":" + alexaPaired.remove(serial) + "}");
        } else {
            reply(ex, 403, "{\"status\":\"fail\",\"reason\":\"unknown token\"}");
        }
    }

    /** Answers the catalogue's paths: brands and models of a type, a model's functions and codeset, guesses. */
    private void catalogue(HttpExchange ex, String path, String body) throws IOException, org.json.JSONException {
        if (path.equals("/brands")) {
            java.util.Set<String> brands = new java.util.TreeSet<>();
            for (String[] model : CATALOGUE) {
                if (model[0].equals(query(ex, "type"))) {
                    brands.add(model[1]);
                }
            }
            org.json.JSONArray list = new org.json.JSONArray();
            for (String brand : brands) {
                list.put(new org.json.JSONObject().put("Id", brand).put("Name", brand));
            }
            reply(ex, 200, list.toString());
        } else if (path.equals("/models")) {
            org.json.JSONArray list = new org.json.JSONArray();
            for (String[] model : CATALOGUE) {
                if (model[0].equals(query(ex, "type")) && model[1].equalsIgnoreCase(query(ex, "brand"))) {
                    list.put(model(model));
                }
            }
            reply(ex, 200, list.toString());
        } else if (path.equals("/functions") || path.equals("/codeset")) {
            String[] model = find(query(ex, "model"));
            if (model == null) {
                reply(ex, 404, "{\"status\":\"fail\",\"reason\":\"unknown model\"}");
            } else if (path.equals("/functions")) {
                reply(ex, 200, new org.json.JSONArray(functions(model)).toString());
            } else {
                org.json.JSONArray codes = new org.json.JSONArray();
                for (String function : functions(model)) {
                    codes.put(new org.json.JSONObject().put("Name", function).put("Code1", code(model[2], function))
                            .put("Code2", "").put("MinRepeat", 1));
                }
                reply(ex, 200, new org.json.JSONObject().put("Codeset", codes).toString());
            }
        } else if (path.equals("/models/guess")) {
            // Models of the type whose codeset holds every learned code, by brand.
            org.json.JSONArray learned = new org.json.JSONObject(body).getJSONArray("Codeset");
            java.util.Map<String, org.json.JSONArray> byBrand = new java.util.TreeMap<>();
            for (String[] model : CATALOGUE) {
                boolean matches = model[0].equals(query(ex, "type")) && learned.length() > 0;
                for (int i = 0; i < learned.length() && matches; i++) {
                    matches = false;
                    for (String function : functions(model)) {
                        matches |= code(model[2], function).equals(learned.getJSONObject(i).optString("Code1"));
                    }
                }
                if (matches) {
                    byBrand.computeIfAbsent(model[1], b -> new org.json.JSONArray()).put(model(model));
                }
            }
            org.json.JSONArray brands = new org.json.JSONArray();
            for (java.util.Map.Entry<String, org.json.JSONArray> brand : byBrand.entrySet()) {
                brands.put(new org.json.JSONObject().put("BrandId", brand.getKey()).put("BrandTitle", brand.getKey())
                        .put("Models", brand.getValue()));
            }
            reply(ex, 200, new org.json.JSONObject().put("Brands", brands).toString());
        }
    }

    static String[] find(String key) {
        for (String[] model : CATALOGUE) {
            if (model[2].equals(key)) {
                return model;
            }
        }
        return null;
    }

    static java.util.List<String> functions(String[] model) {
        return model[4].isEmpty() ? new java.util.ArrayList<String>() : java.util.Arrays.asList(model[4].split(" "));
    }

    /** A catalogue entry as the app's SCModel reads it. */
    private static org.json.JSONObject model(String[] model) throws org.json.JSONException {
        return new org.json.JSONObject().put("Id", model[3]).put("Name", model[3]).put("ModelDisplayName", model[3])
                .put("Key", model[2]).put("Tested", false).put("ConfirmChannel", model[0].equals("cable-satellite"))
                .put("Tags", new org.json.JSONArray(model[5].isEmpty() ? new String[0] : new String[]{model[5]}));
    }

    /** The Pronto code a model's remote sends for a function. */
    public static String code(String modelKey, String function) {
        return String.format("0000 006D 0000 0002 %04X %04X 0015 0E4A", Integer.parseInt(modelKey) & 0xFFFF,
                function.hashCode() & 0xFFFF);
    }

    /** A query parameter of the request, or "" (also for the other stand-ins' servers). */
    static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "";
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    static void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
