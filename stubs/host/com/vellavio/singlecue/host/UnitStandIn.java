package com.vellavio.singlecue.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the gesture-control unit (the device is not rebuilt): it answers the JSON commands
 * that android.support.v4.media.session.a_2 builds, {"cmd": name, ...}, on this machine. Over
 * HTTPS (self-signed certificate made at start) a POST of the command gets {"status": "ok", ...}
 * or {"status": "fail", "reason": ...}, as CommandClient reads it. Given a broker, it also listens
 * on "<topicPrefix>devices/<serial>" for SCIotService's {"command", "messageId", "token",
 * "requestTopic"} and replies on requestTopic with {"messageId", "status": "success", "payload":
 * the same reply} or, for the session's own failures, {"messageId", "status": "fail", "reason":
 * token_invalid|no_pairing|updating}; a "request" token gets the unit's token. It keeps the state
 * the app sets and reads back in public fields that tests read and set.
 */
public final class UnitStandIn {
    /** Reasons SCIotService takes from the MQTT envelope; any other fails inside the payload. */
    private static final List<String> SESSION_REASONS = Arrays.asList("token_invalid", "no_pairing", "updating");

    /** The token a paired phone sends over MQTT; null: not paired (no_pairing), get_token pairs. */
    public volatile String token = UUID.randomUUID().toString();
    public volatile String alexaToken = "alexa-" + UUID.randomUUID();
    public volatile String name = "SingleCue";
    public volatile String country;
    public volatile int powerLineFrequency = 50;
    public volatile boolean sound = true;
    public volatile int sensitivity = 2;
    public volatile String wifiSsid;
    public volatile String wifiPassword;
    /** The unit's address on the joined network, the reply of connect_wifi. */
    public volatile String ip = "127.0.0.1";
    /** The networks the unit sees, {ssid, level (dBm), security}. */
    public volatile JSONArray scanList = new JSONArray()
            .put(network("HomeNet", -45, "[WPA2-PSK-CCMP][ESS]"))
            .put(network("CafeFree", -70, "[ESS]"))
            .put(network("Office", -60, "[WPA-PSK-TKIP][ESS]"));
    /** get_info's reply fields: version, device_id, serial_number, is_updating, recording, capabilities. */
    public final JSONObject deviceInfo = new JSONObject();
    /** get_update_required's is_ru_req; null: the firmware does not implement it. */
    public volatile Boolean updateRequired = false;
    /** The Pronto code(s) of the remote button pressed at the unit for each learn request; null: see remote. */
    public volatile String learnedCode;
    public volatile String learnedCode2;
    /**
     * The catalogue model (CloudServer.CATALOGUE key) whose remote is pointed at the unit: without a
     * learnedCode, each learn request gets its next button's code, in the order of its functions.
     * null: nothing reaches the unit, which learns until its timeout, learn_stop or the next learn.
     */
    public volatile String remote = "1410";
    private int presses;
    private volatile int learnSession;
    public volatile JSONObject lastIrSent;
    public volatile JSONObject lastSetup;
    public volatile String lastGif;
    public volatile int homeActionIndex = 0;
    /** The last command received, with its arguments. */
    public volatile JSONObject lastCommand;
    /** The next command fails with this reason (then it is cleared). */
    public volatile String failNext;
    /** With failNext: only this command fails (null: any). */
    public volatile String failCommand;
    /** Commands are received but not answered, so the app times out. */
    public volatile boolean silent;
    /** Every command name received, in order (an MQTT token request counts as get_token). */
    public final List<String> received = new CopyOnWriteArrayList<>();

    private final int httpsPort;
    private final String brokerUri;
    private final String deviceTopic;
    private final String serial;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "unit-stand-in");
        t.setDaemon(true);
        return t;
    });
    private HttpsServer server;
    private MqttClient mqtt;

    /**
     * mqttBrokerUri "tcp://host:port", or null for no MQTT. topicPrefix is the cloud's
     * (IotSession.getTopicPrefix(), e.g. "sc/"); the app publishes without a leading "/", so the
     * device topic drops one too.
     */
    public UnitStandIn(int httpsPort, String mqttBrokerUri, String topicPrefix, String serial) {
        this.httpsPort = httpsPort;
        this.brokerUri = mqttBrokerUri;
        this.serial = serial;
        this.deviceTopic = (topicPrefix + "devices/" + serial).replaceFirst("^/+", "");
        try {
            JSONObject capabilities = new JSONObject();
            for (String capa : new String[]{"alexa", "custom_activity", "get_rx_code", "mobile_remote", "nest",
                    "no_v1_watch_activities", "watch_channels_activity", "watch_vod_activity"}) {
                capabilities.put(capa, new JSONObject().put("enable", true));
            }
            // The app talks MQTT to a unit that has the mqtt capability, so only one with a broker has it.
            capabilities.put("mqtt", new JSONObject().put("enable", mqttBrokerUri != null));
            deviceInfo.put("version", "1.0.0").put("device_id", "dev-" + serial).put("serial_number", serial)
                    .put("is_updating", false).put("recording", false).put("capabilities", capabilities);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void start() throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(selfSigned()));
        server.setExecutor(pool);
        server.createContext("/", this::handleHttps);
        server.start();
        if (brokerUri != null) {
            // A client id of its own, so a unit left running by an earlier test does not take it over.
            mqtt = new MqttClient(brokerUri, "unit-" + serial + "-" + UUID.randomUUID().toString().substring(0, 8),
                    new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            mqtt.connect(options);
            mqtt.subscribe(deviceTopic, 0, (topic, message) -> pool.execute(() -> handleMqtt(message)));
        }
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        try {
            if (mqtt != null) {
                mqtt.disconnect();
                mqtt.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pool.shutdownNow();
    }

    /** A key pair and certificate made now by the JDK's keytool, in a PKCS12 file deleted after loading. */
    private static SSLContext selfSigned() throws Exception {
        File file = File.createTempFile("unit", ".p12");
        file.delete();
        char[] password = "unit-stand-in".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", new String(password),
                "-alias", "unit", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=singlecue-unit").redirectErrorStream(true).start();
        String output = read(keytool.getInputStream());
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool: " + output);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, password);
        } finally {
            file.delete();
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void handleHttps(HttpExchange ex) throws IOException {
        JSONObject command;
        try {
            command = new JSONObject(read(ex.getRequestBody()));
        } catch (JSONException e) {
            command = new JSONObject();
        }
        String name = command.optString("cmd");
        received.add(name);
        if (silent) {
            // No reply: the exchange stays open until the app's read times out.
            return;
        }
        String reason = takeFailNext(command.optString("cmd"));
        JSONObject reply = reason != null ? fail(reason) : run(command);
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private void handleMqtt(MqttMessage message) {
        try {
            JSONObject request = new JSONObject(new String(message.getPayload(), StandardCharsets.UTF_8));
            String messageId = request.getString("messageId");
            String replyTopic = request.optString("requestTopic", null);
            String sentToken = request.optString("token", null);
            boolean tokenRequest = "request".equals(sentToken);
            // The command comes as its JSON text; a token request's is "".
            Object text = request.opt("command");
            JSONObject command = text instanceof JSONObject ? (JSONObject) text
                    : text == null || text.toString().isEmpty() ? new JSONObject() : new JSONObject(text.toString());
            received.add(tokenRequest ? "get_token" : command.optString("cmd"));
            if (silent || replyTopic == null) {
                return;
            }
            String reason = takeFailNext(tokenRequest ? "get_token" : command.optString("cmd"));
            String unitToken = token;
            if (reason == null && unitToken == null) {
                reason = "no_pairing";
            } else if (reason == null && !tokenRequest && !unitToken.equals(sentToken)) {
                reason = "token_invalid";
            }
            JSONObject reply = new JSONObject().put("messageId", messageId);
            if (reason != null && (tokenRequest || SESSION_REASONS.contains(reason))) {
                reply.put("status", "fail").put("reason", reason);
            } else if (tokenRequest) {
                reply.put("status", "success").put("token", unitToken);
            } else {
                reply.put("status", "success").put("payload", reason != null ? fail(reason) : run(command));
            }
            mqtt.publish(replyTopic, reply.toString().getBytes(StandardCharsets.UTF_8), 0, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String takeFailNext(String cmd) {
        synchronized (this) {
            if (failCommand != null && !failCommand.equals(cmd)) {
                return null;
            }
            String reason = failNext;
            failNext = null;
            return reason;
        }
    }

    /** Carries out one command and returns its reply, {"status": "ok", ...} or a fail. */
    private JSONObject run(JSONObject command) {
        lastCommand = command;
        try {
            JSONObject reply = new JSONObject().put("status", "ok");
            switch (command.optString("cmd")) {
                case "get_token":
                    if (token == null) {
                        token = UUID.randomUUID().toString();
                    }
                    return reply.put("token", token);
                case "ping":
                case "ping_hot_spot":
                case "register":
                case "check_placement":
                case "check_connection":
                case "sync":
                case "sync_notify":
                case "finish_setup":
                case "save_recording":
                case "stop_repeat":
                case "guide_mode":
                case "set_guide":
                case "remote":
                case "wait_gesture":
                case "guide_wait_gesture":
                    // The user makes the gesture awaited at once.
                    return reply;
                case "set_freq":
                    powerLineFrequency = command.getInt("freq");
                    return reply;
                case "set_name":
                    name = command.getString("name");
                    return reply;
                case "set_country":
                    country = command.getString("country");
                    return reply;
                case "set_sensitivity":
                    sensitivity = command.getInt("sensitivity");
                    return reply;
                case "set_sound":
                    sound = command.getBoolean("on");
                    return reply;
                case "scan_wifi":
                    return reply.put("ssid_list", scanList);
                case "connect_wifi":
                    return joinWifi(command.getString("ssid"), command.optString("password", ""), reply);
                case "get_info":
                    for (Iterator<String> keys = deviceInfo.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        reply.put(key, deviceInfo.get(key));
                    }
                    return reply;
                case "get_capabilities":
                    return reply.put("capabilities", deviceInfo.get("capabilities"));
                case "get_update_required":
                    Boolean required = updateRequired;
                    return required == null ? fail("not implemented") : reply.put("is_ru_req", required);
                case "send_ir":
                    lastIrSent = command;
                    return reply;
                case "learn_ir":
                    return learn(command.optInt("timeout", 20000), reply);
                case "learn_stop":
                    synchronized (this) {
                        learnSession++;
                    }
                    return reply;
                case "show_gif":
                    lastGif = command.getString("name");
                    return reply;
                case "clear_display":
                    lastGif = null;
                    return reply;
                case "setup":
                    lastSetup = command.getJSONObject("setup");
                    return reply;
                case "get_alexa_token":
                    return reply.put("token", alexaToken);
                case "get_home_action":
                    return reply.put("home_action_index", homeActionIndex);
                case "run_activity":
                    // From now on the unit reports the activity it runs.
                    homeActionIndex = command.getInt("index");
                    return reply;
                default:
                    return fail("unknown");
            }
        } catch (JSONException e) {
            return fail("bad_request");
        }
    }

    /** Joins a network it sees; a secured one needs a password. */
    private JSONObject joinWifi(String ssid, String password, JSONObject reply) throws JSONException {
        JSONArray networks = scanList;
        for (int i = 0; i < networks.length(); i++) {
            JSONObject network = networks.getJSONObject(i);
            if (network.getString("ssid").equals(ssid)) {
                if (password.isEmpty() && network.getString("security").toLowerCase().matches(".*(wep|wpa).*")) {
                    return fail("password error");
                }
                wifiSsid = ssid;
                wifiPassword = password.isEmpty() ? null : password;
                return reply.put("ip", ip);
            }
        }
        return fail("timeout");
    }

    /**
     * The code pressed (learnedCode), else the remote's next button; else it waits up to timeout ms
     * for a code to be pressed, unless learn_stop or a newer learn request (the app's clock runs
     * faster here than the unit's) ends it.
     */
    private JSONObject learn(int timeout, JSONObject reply) throws JSONException {
        String code = learnedCode;
        String model = remote;
        int session;
        synchronized (this) {
            session = ++learnSession;
            if (code == null && model != null) {
                List<String> functions = CloudServer.functions(CloudServer.find(model));
                code = CloudServer.code(model, functions.get(presses++ % functions.size()));
            }
        }
        try {
            long end = System.currentTimeMillis() + timeout;
            while (code == null && session == learnSession && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                code = learnedCode;
            }
        } catch (InterruptedException e) {
            return fail("aborted");
        }
        if (code == null) {
            return fail(session == learnSession ? "timeout" : "aborted");
        }
        JSONObject info = new JSONObject().put("Decoded", new JSONArray()).put("Pronto", code);
        if (learnedCode2 != null) {
            info.put("Decoded2", new JSONArray()).put("Pronto2", learnedCode2);
        }
        return reply.put("Info", info);
    }

    private static JSONObject fail(String reason) {
        try {
            return new JSONObject().put("status", "fail").put("reason", reason);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject network(String ssid, int level, String security) {
        try {
            return new JSONObject().put("ssid", ssid).put("level", level).put("security", security);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
