// Stand-in for the Philips Hue SDK (not served): a timed command stored on the bridge.
package com.philips.lighting.model;

import java.util.Date;

/**
 * A schedule: at its date the bridge applies the light state to one light or group, or recalls a
 * scene. The identifier is set once the bridge has created it.
 */
public class PHSchedule extends PHBridgeResource {
    private String description;
    private Date date;
    private PHLightState lightState;
    private String lightIdentifier;
    private String groupIdentifier;
    private String sceneIdentifier;

    public PHSchedule(String name) {
        setName(name);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public PHLightState getLightState() {
        return lightState;
    }

    public void setLightState(PHLightState lightState) {
        this.lightState = lightState;
    }

    public String getLightIdentifier() {
        return lightIdentifier;
    }

    public void setLightIdentifier(String lightIdentifier) {
        this.lightIdentifier = lightIdentifier;
    }

    public String getGroupIdentifier() {
        return groupIdentifier;
    }

    public void setGroupIdentifier(String groupIdentifier) {
        this.groupIdentifier = groupIdentifier;
    }

    public String getSceneIdentifier() {
        return sceneIdentifier;
    }

    public void setSceneIdentifier(String sceneIdentifier) {
        this.sceneIdentifier = sceneIdentifier;
    }
}
