// Stand-in for the Philips Hue SDK (not served): a named bridge resource (light, sensor, rule...).
package com.philips.lighting.model;

/**
 * A bridge resource known by its identifier (the number in its path, e.g. "3" in /lights/3) and
 * its name.
 */
public class PHBridgeResource {
    private String identifier;
    private String name;

    public PHBridgeResource() {
    }

    public PHBridgeResource(String name, String identifier) {
        this.name = name;
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
