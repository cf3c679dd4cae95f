// Stand-in for the Philips Hue SDK (not served): a sensor known to the bridge.
package com.philips.lighting.model.sensor;

import com.philips.lighting.model.PHBridgeResource;

import java.util.HashMap;
import java.util.Map;

/**
 * A sensor with its descriptive fields and its "state" and "config" attributes as sent to and
 * received from the bridge.
 */
public class PHSensor extends PHBridgeResource {
    private String type;
    private String modelId;
    private String manufacturerName;
    private String uniqueId;
    private String swVersion;
    private final Map<String, Object> state = new HashMap<String, Object>();
    private final Map<String, Object> config = new HashMap<String, Object>();

    public PHSensor(String name, String identifier) {
        super(name, identifier);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getSwVersion() {
        return swVersion;
    }

    public void setSwVersion(String swVersion) {
        this.swVersion = swVersion;
    }

    public Map<String, Object> getState() {
        return state;
    }

    public Map<String, Object> getConfig() {
        return config;
    }
}
