// Stand-in for the Philips Hue SDK (not served): bridge configuration to and from JSON.
package com.philips.lighting.hue.sdk.clip.serialisation;

import com.philips.lighting.model.PHBridgeConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads /config answers and builds the body of a configuration change.
 */
public final class PHBridgeConfigurationSerializer {

    public PHBridgeConfiguration parseBridgeConfiguration(JSONObject json) {
        PHBridgeConfiguration config = new PHBridgeConfiguration();
        config.setName(json.optString("name", null));
        config.setMacAddress(json.optString("mac", null));
        config.setBridgeID(json.optString("bridgeid", null));
        config.setIpAddress(json.optString("ipaddress", null));
        config.setTimeZone(json.optString("timezone", null));
        config.setAPIVersion(json.optString("apiversion", null));
        JSONObject swupdate = json.optJSONObject("swupdate");
        if (swupdate != null) {
            config.setSoftwareUpdateState(swupdate.has("updatestate") ? swupdate.optInt("updatestate") : null);
            config.setSoftwareUpdateNotify(swupdate.has("notify") ? swupdate.optBoolean("notify") : null);
        }
        return config;
    }

    /**
     * Only the writable fields that are set: name, timezone and swupdate.
     */
    public JSONObject updateBridgeConfigurationPacket(PHBridgeConfiguration config) throws JSONException {
        JSONObject packet = new JSONObject();
        packet.putOpt("name", config.getName());
        packet.putOpt("timezone", config.getTimeZone());
        if (config.getSoftwareUpdateState() != null || config.getSoftwareUpdateNotify() != null) {
            JSONObject swupdate = new JSONObject();
            swupdate.putOpt("updatestate", config.getSoftwareUpdateState());
            swupdate.putOpt("notify", config.getSoftwareUpdateNotify());
            packet.put("swupdate", swupdate);
        }
        return packet;
    }
}
