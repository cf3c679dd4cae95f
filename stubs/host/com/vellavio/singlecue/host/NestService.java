package com.vellavio.singlecue.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Nest service (a sign-in service, not rebuilt), served under /nest on the cloud
 * stand-in's address, where ServerConfig's local Nest URLs point. The sign-in page signs the user
 * in at once and redirects to https://home.nest.com with a one-time code; the code is exchanged
 * for an access token; the token reads the account's thermostats; DELETE revokes it. An unknown
 * code is refused and an unknown or revoked token is unauthorized (401).
 */
public final class NestService implements HttpHandler {
    /** The account's thermostats by device id, as the devices document lists them. */
    public final Map<String, JSONObject> thermostats = new ConcurrentHashMap<>();
    /** Codes issued and not yet exchanged; live tokens; tokens the app revoked. */
    final Set<String> codes = ConcurrentHashMap.newKeySet();
    public final Set<String> tokens = ConcurrentHashMap.newKeySet();
    public final Set<String> revoked = ConcurrentHashMap.newKeySet();

    NestService() throws JSONException {
        add("th-hall", "Hallway (4A2B)", 21.5);
        add("th-bed", "Bedroom", 19);
        add("th-den", "Den", 20);
    }

    /** Puts a thermostat on the account. */
    public void add(String id, String name, double targetC) throws JSONException {
        thermostats.put(id, new JSONObject().put("device_id", id).put("name", name).put("can_heat", true)
                .put("can_cool", false).put("hvac_mode", "heat").put("temperature_scale", "C")
                .put("target_temperature_c", targetC).put("target_temperature_f", Math.round(targetC * 9 / 5 + 32))
                .put("ambient_temperature_c", 20).put("ambient_temperature_f", 68));
    }

    /** Takes the thermostat of that name off the account; false if there is none. */
    public boolean remove(String name) {
        return thermostats.values().removeIf(t -> t.optString("name").equals(name));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        try {
            if (method.equals("GET") && path.equals("/nest/login")) {
                String code = UUID.randomUUID().toString().substring(0, 8);
                codes.add(code);
                ex.getResponseHeaders().set("Location", "https://home.nest.com/?code=" + code + "&state=" + CloudServer.query(ex, "state"));
                CloudServer.reply(ex, 302, "");
            } else if (method.equals("POST") && path.equals("/nest/oauth2/access_token")) {
                if (!codes.remove(CloudServer.query(ex, "code"))) {
                    CloudServer.reply(ex, 400, "{\"error\":\"oauth2_error\",\"error_description\":\"authorization code not found\"}");
                    return;
                }
                String token = "c." + UUID.randomUUID();
                tokens.add(token);
                CloudServer.reply(ex, 200, new JSONObject().put("access_token", token).put("expires_in", 315569260).toString());
            } else if (method.equals("GET") && path.equals("/nest/devices")) {
                if (!tokens.contains(CloudServer.query(ex, "auth"))) {
                    CloudServer.reply(ex, 401, "{\"error\":\"unauthorized\"}");
                    return;
                }
                JSONObject list = new JSONObject();
                for (JSONObject thermostat : thermostats.values()) {
                    list.put(thermostat.getString("device_id"), thermostat);
                }
                // An account without thermostats has no "thermostats" object.
                CloudServer.reply(ex, 200, new JSONObject().putOpt("thermostats", list.length() == 0 ? null : list).toString());
            } else if (method.equals("DELETE") && path.startsWith("/nest/oauth2/access_tokens/")) {
                String token = path.substring("/nest/oauth2/access_tokens/".length());
                tokens.remove(token);
                revoked.add(token);
                CloudServer.reply(ex, 204, "");
            } else {
                CloudServer.reply(ex, 404, "{\"error\":\"not_found\"}");
            }
        } catch (JSONException e) {
            CloudServer.reply(ex, 500, "{\"error\":\"internal\"}");
        }
    }
}
