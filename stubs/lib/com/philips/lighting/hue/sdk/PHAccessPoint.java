// Stand-in for the Philips Hue SDK (not served): a bridge found on the network or saved by the app.
package com.philips.lighting.hue.sdk;

/**
 * Where a bridge is and how to log in to it. Two access points are equal when their IP and MAC
 * addresses are.
 */
public class PHAccessPoint {
    private String ipAddress;
    private String username;
    private String bridgeId;
    private String macAddress;

    public PHAccessPoint() {
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBridgeId() {
        return bridgeId;
    }

    public void setBridgeId(String bridgeId) {
        this.bridgeId = bridgeId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PHAccessPoint)) {
            return false;
        }
        PHAccessPoint point = (PHAccessPoint) other;
        return same(ipAddress, point.ipAddress) && same(macAddress, point.macAddress);
    }

    @Override
    public int hashCode() {
        return (ipAddress == null ? 0 : ipAddress.hashCode()) * 31
                + (macAddress == null ? 0 : macAddress.hashCode());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
