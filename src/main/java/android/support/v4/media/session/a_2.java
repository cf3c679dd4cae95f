package android.support.v4.media.session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON commands sent to the unit. Every command is an object whose "cmd" names it and
 * whose other keys carry its arguments. CommandClient posts it as the HTTPS body and
 * MqttCommandClient sends its string as the MQTT "command".
 */
public final class a_2 {

    private a_2() {
    }

    private static JSONObject command(String name) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static JSONObject command(String name, String key, Object value) {
        JSONObject json = command(name);
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Power-line frequency. */
    public static JSONObject a(int frequency) {
        return command("set_freq", "freq", frequency);
    }

    /** Unit name. */
    public static JSONObject b(String name) {
        return command("set_name", "name", name);
    }

    /** Joins a Wi-Fi network; the reply carries the unit's "ip". */
    public static JSONObject a(String ssid, String password) {
        JSONObject json = command("connect_wifi", "ssid", ssid);
        try {
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Wi-Fi scan; the reply carries "ssid_list" of {ssid, level, security}. */
    public static JSONObject m() {
        return command("scan_wifi");
    }

    /** Ends the hot-spot set-up. */
    public static JSONObject o() {
        return command("finish_setup");
    }

    /** Country code. */
    public static JSONObject c(String country) {
        return command("set_country", "country", country);
    }

    /** Alive ping. */
    public static JSONObject d() {
        return command("ping");
    }

    /** Device info: version, device_id, serial_number, is_updating, recording, capabilities. */
    public static JSONObject f() {
        return command("get_info");
    }

    /** Registers the phone with the unit on the LAN. */
    public static JSONObject c() {
        return command("register");
    }

    /** Capabilities. */
    public static JSONObject h() {
        return command("get_capabilities");
    }

    /** Whether an update is required ("is_ru_req"). */
    public static JSONObject r() {
        return command("get_update_required");
    }

    /** Menu sensitivity. */
    public static JSONObject b(int sensitivity) {
        return command("set_sensitivity", "sensitivity", sensitivity);
    }

    /** Sound on or off. */
    public static JSONObject a(boolean on) {
        return command("set_sound", "on", on);
    }

    /** Starts a sync and notifies the user on the unit. */
    public static JSONObject l() {
        return command("sync_notify");
    }

    /** Starts a sync without notifying. */
    public static JSONObject k() {
        return command("sync");
    }

    /** Sends an IR code for a device. */
    public static JSONObject a(String code1, String code2, String deviceId, int minRepeat) {
        JSONObject json = command("send_ir", "code1", code1);
        try {
            json.put("code2", code2);
            json.put("device_id", deviceId);
            json.put("min_repeat", minRepeat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Learns an IR code within timeout ms; the reply carries "Info". */
    public static JSONObject c(int timeout) {
        return command("learn_ir", "timeout", timeout);
    }

    /** Stops learning and reports its status. */
    public static JSONObject p() {
        return command("learn_stop");
    }

    /** Saves the recording. */
    public static JSONObject g() {
        return command("save_recording");
    }

    /** Placement check. */
    public static JSONObject j() {
        return command("check_placement");
    }

    /** Connection check. */
    public static JSONObject e() {
        return command("check_connection");
    }

    /** Ping over the hot spot. */
    public static JSONObject n() {
        return command("ping_hot_spot");
    }

    /** Waits up to timeout seconds for a gesture. */
    public static JSONObject a(String gesture, String name, int timeout) {
        JSONObject json = command("wait_gesture", "gesture", gesture);
        try {
            json.put("name", name);
            json.put("timeout", timeout);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Waits up to timeout seconds for a gesture, with a flag. */
    public static JSONObject a(String gesture, boolean flag, String name, int timeout) {
        JSONObject json = a(gesture, name, timeout);
        try {
            json.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Guide: waits for a gesture. */
    public static JSONObject b(boolean flag) {
        return command("guide_wait_gesture", "flag", flag);
    }

    /** Guide on or off. */
    public static JSONObject c(boolean on) {
        return command("set_guide", "on", on);
    }

    /** Shows a named gif on the unit. */
    public static JSONObject d(String name) {
        return command("show_gif", "name", name);
    }

    /** Clears the unit's display. */
    public static JSONObject q() {
        return command("clear_display");
    }

    /** Guide mode. */
    public static JSONObject u() {
        return command("guide_mode");
    }

    /** Runs activity number index. */
    public static JSONObject d(int index) {
        return command("run_activity", "index", index);
    }

    /** Pushes the setup JSON. */
    public static JSONObject a(JSONObject setup) {
        return command("setup", "setup", setup);
    }

    /** Alexa token; the reply carries "token". */
    public static JSONObject i() {
        return command("get_alexa_token");
    }

    /** Stops a repeating send. */
    public static JSONObject s() {
        return command("stop_repeat");
    }

    /** Home action; the reply carries "home_action_index". */
    public static JSONObject t() {
        return command("get_home_action");
    }

    /** A remote endpoint command. */
    public static JSONObject e(String endpoint) {
        return command("remote", "endpoint", endpoint);
    }
}
