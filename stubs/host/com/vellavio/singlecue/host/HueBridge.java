package com.vellavio.singlecue.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a Philips Hue bridge (a device, not rebuilt): a small HTTP server on this machine
 * answering the bridge REST paths that the Hue SDK's replacement (stubs/lib/com/philips) asks. It
 * keeps lights and scenes, lets one new user in for each press of its link button (within 30 s of
 * pressLinkButton), and records the scenes recalled, which set their lights. The replacement's
 * search finds it through the setting "hue.bridge.addresses" (Stands).
 */
public final class HueBridge {
    public final String mac;
    /** The lights by id, each with the name of the scene last recalled on it. */
    public final Map<String, String> lights = new ConcurrentHashMap<>();
    /** Scenes by id: {name, light ids separated by commas}. */
    public final Map<String, String[]> scenes = new ConcurrentHashMap<>();
    public final Set<String> users = ConcurrentHashMap.newKeySet();
    /** Scene ids recalled, in order. */
    public final List<String> recalled = new CopyOnWriteArrayList<>();
    private volatile long linkUntil;
    private final HttpServer server;

    /** A bridge with two lights and seven scenes, one of them an "off" scene. */
    public HueBridge(String mac) throws IOException {
        this.mac = mac;
        lights.put("1", "none");
        lights.put("2", "none");
        String[] names = {"Relax", "Concentrate", "Energize", "Reading", "Nightlight", "Dimmed", "Living Off Mode"};
        for (int i = 0; i < names.length; i++) {
            scenes.put("scene" + (i + 1), new String[]{names[i], i % 2 == 0 ? "1,2" : "1"});
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** host:port, as the app keeps a bridge's IP address. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void pressLinkButton() {
        linkUntil = System.currentTimeMillis() + 30000;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String[] path = ex.getRequestURI().getPath().replaceAll("/+$", "").split("/");
        String method = ex.getRequestMethod();
        try {
            JSONObject body = method.equals("GET") ? new JSONObject() : new JSONObject(CloudServer.read(ex.getRequestBody()));
            Object answer;
            if (path.length == 2 && method.equals("POST")) {
                if (System.currentTimeMillis() > linkUntil) {
                    answer = error(101, "", "link button not pressed");
                } else {
                    linkUntil = 0;
                    String user = "user" + (users.size() + 1) + Long.toHexString(System.nanoTime());
                    users.add(user);
                    answer = success("username", user);
                }
            } else if (path.length == 2) {
                answer = error(4, "/", "method, " + method + ", not available for resource, /");
            } else if (path.length == 3 && path[2].equals("config")) {
                answer = config(false);
            } else if (!users.contains(path[2])) {
                answer = error(1, "/", "unauthorized user");
            } else if (path.length == 4 && path[3].equals("config")) {
                answer = config(true);
            } else if (path.length == 4 && path[3].equals("scenes")) {
                JSONObject all = new JSONObject();
                for (Map.Entry<String, String[]> scene : scenes.entrySet()) {
                    all.put(scene.getKey(), new JSONObject().put("name", scene.getValue()[0])
                            .put("lights", new JSONArray(scene.getValue()[1].split(","))));
                }
                answer = all;
            } else if (path.length == 6 && path[3].equals("groups") && path[5].equals("action") && method.equals("PUT")) {
                String scene = body.optString("scene");
                String address = "/groups/" + path[4] + "/action/scene";
                if (scenes.containsKey(scene)) {
                    recalled.add(scene);
                    for (String light : scenes.get(scene)[1].split(",")) {
                        lights.put(light, scenes.get(scene)[0]);
                    }
                    answer = success(address, scene);
                } else {
                    answer = error(7, address, "invalid value, " + scene + ", for parameter, scene");
                }
            } else {
                answer = error(3, ex.getRequestURI().getPath(), "resource not available");
            }
            CloudServer.reply(ex, 200, answer.toString());
        } catch (JSONException e) {
            CloudServer.reply(ex, 200, "[{\"error\":{\"type\":2,\"address\":\"\",\"description\":\"body contains invalid json\"}}]");
        }
    }

    /** The public part of the configuration, or all of it for a user. */
    private JSONObject config(boolean full) throws JSONException {
        JSONObject config = new JSONObject().put("name", "Hue bridge").put("mac", mac)
                .put("bridgeid", mac.replace(":", "").toUpperCase()).put("apiversion", "1.16.0");
        return full ? config.put("ipaddress", address()) : config;
    }

    private static JSONArray success(String key, String value) throws JSONException {
        return new JSONArray().put(new JSONObject().put("success", new JSONObject().put(key, value)));
    }

    private static JSONArray error(int type, String address, String description) throws JSONException {
        return new JSONArray().put(new JSONObject().put("error",
                new JSONObject().put("type", type).put("address", address).put("description", description)));
    }
}
