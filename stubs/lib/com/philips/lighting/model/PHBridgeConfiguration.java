// Stand-in for the Philips Hue SDK (not served): a bridge's configuration (GET /api/<user>/config).
package com.philips.lighting.model;

/**
 * The bridge configuration as far as the app and the delegator use it. The IP address and the
 * username are the ones the SDK connected with.
 */
public class PHBridgeConfiguration {
    private String name;
    private String ipAddress;
    private String macAddress;
    private String bridgeID;
    private String username;
    private String timeZone;
    private String apiVersion;
    /** swupdate.updatestate: 0 none, 1 downloading, 2 ready to install, 3 installing. */
    private Integer softwareUpdateState;
    /** swupdate.notify: set by the bridge after an update, cleared by the app. */
    private Boolean softwareUpdateNotify;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getBridgeID() {
        return bridgeID;
    }

    public void setBridgeID(String bridgeID) {
        this.bridgeID = bridgeID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getAPIVersion() {
        return apiVersion;
    }

    public void setAPIVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public Integer getSoftwareUpdateState() {
        return softwareUpdateState;
    }

    public void setSoftwareUpdateState(Integer softwareUpdateState) {
        this.softwareUpdateState = softwareUpdateState;
    }

    public Boolean getSoftwareUpdateNotify() {
        return softwareUpdateNotify;
    }

    public void setSoftwareUpdateNotify(Boolean softwareUpdateNotify) {
        this.softwareUpdateNotify = softwareUpdateNotify;
    }
}
