// Stand-in for the Philips Hue SDK (not served): sensor bodies.
package com.philips.lighting.hue.sdk.clip.serialisation;

import com.philips.lighting.model.sensor.PHSensor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the bodies of sensor creation and of name, state and config changes.
 */
public final class PHSensorSerializer {

    public JSONObject createSensorPacket(PHSensor sensor) throws JSONException {
        JSONObject packet = new JSONObject();
        packet.putOpt("name", sensor.getName());
        packet.putOpt("type", sensor.getType());
        packet.putOpt("modelid", sensor.getModelId());
        packet.putOpt("manufacturername", sensor.getManufacturerName());
        packet.putOpt("uniqueid", sensor.getUniqueId());
        packet.putOpt("swversion", sensor.getSwVersion());
        packet.put("state", new JSONObject(sensor.getState()));
        packet.put("config", new JSONObject(sensor.getConfig()));
        return packet;
    }

    public JSONObject updateSensorPacket(PHSensor sensor) throws JSONException {
        JSONObject packet = new JSONObject();
        packet.putOpt("name", sensor.getName());
        return packet;
    }

    public JSONObject updateSensorStatePacket(PHSensor sensor) {
        return new JSONObject(sensor.getState());
    }

    public JSONObject updateSensorConfigurationPacket(PHSensor sensor) {
        return new JSONObject(sensor.getConfig());
    }
}
