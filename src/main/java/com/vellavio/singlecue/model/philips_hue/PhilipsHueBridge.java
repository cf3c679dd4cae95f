/*
 * Plain mutable holder for a Hue bridge's id, IP address, MAC address and username, with no
 * validation; each field stays null until its setter is called.
 */
package com.vellavio.singlecue.model.philips_hue;

public class PhilipsHueBridge {
    private String id;
    private String ip;
    private String macAdd;
    private String username;

    public String getId()
    {
        return id;
    }

    public String getIp()
    {
        return ip;
    }

    public String getMacAdd()
    {
        return macAdd;
    }

    public String getUsername()
    {
        return username;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public void setMacAdd(String macAdd)
    {
        this.macAdd = macAdd;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

}
