// Stand-in for the Philips Hue SDK (not served): lights and light states to and from JSON.
package com.philips.lighting.hue.sdk.clip.serialisation;

import com.philips.lighting.model.PHBridgeResource;
import com.philips.lighting.model.PHLightState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads resource lists ({id: {"name": ...}, ..., "lastscan": ...}) and builds light state bodies.
 */
public final class PHLightSerializer {

    /**
     * One header for each member that is an object with a name; "lastscan" and other values are
     * skipped.
     */
    public List<PHBridgeResource> parseGetAllLightHeaders(String response) throws JSONException {
        List<PHBridgeResource> headers = new ArrayList<PHBridgeResource>();
        JSONObject json = new JSONObject(response);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject resource = json.optJSONObject(key);
            if (resource != null && resource.has("name")) {
                headers.add(new PHBridgeResource(resource.getString("name"), key));
            }
        }
        return headers;
    }

    public JSONObject updateLightStatePacket(PHLightState state) throws JSONException {
        JSONObject packet = new JSONObject();
        packet.putOpt("on", state.isOn());
        packet.putOpt("bri", state.getBrightness());
        packet.putOpt("hue", state.getHue());
        packet.putOpt("sat", state.getSaturation());
        return packet;
    }
}
