/*
 * Holds one Wi-Fi network's fields and reads them from two JSON shapes. The first shape uses
 * "wifi_"-prefixed keys; toJSON writes the same keys, so its output can be read back through the
 * one-argument constructor. The second, local shape carries only "ssid", "level" and "security".
 * isWep, isWpa and isWpa2 test the capabilities text, and isNeedPassword combines them.
 */
package com.vellavio.singlecue.model;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiData {

    private String mBSSID;
    private String mCapabilities;
    private int    mFrequency;
    private int    mLevel;
    private String mSSID;

    private String mSecurity;

    public WifiData() {}

    public WifiData( JSONObject wifi ) {
        try {
            // Reads stop at the first missing or mistyped key. For example, if "wifi_capabilities"
            // is absent, capabilities, frequency and level stay null, 0 and 0, while BSSID and
            // SSID keep their read values.
            mBSSID        = wifi.getString( "wifi_bssid" );
            mSSID         = wifi.getString( "wifi_ssid" );
            mCapabilities = wifi.getString( "wifi_capabilities" );
            mFrequency    = wifi.getInt( "wifi_frequency" );
            mLevel        = wifi.getInt( "wifi_level" );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Security is read in its own try block, so its absence leaves the fields above untouched.
        try {
            mSecurity = wifi.getString( "wifi_security" );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialization for local WifiData
     * @param wifi
     * @param isLocal
     */
    public WifiData( JSONObject wifi, boolean isLocal ) {
        // In this shape the "security" string is stored as capabilities, so the isWep and isWpa
        // checks still work on it. BSSID, frequency and security stay unset.
        try {
            mSSID         = wifi.getString( "ssid" );
            mLevel        = wifi.getInt( "level" );
            mCapabilities = wifi.getString( "security" );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getBSSID() { return mBSSID;             }
    public String getCapabilities() { return mCapabilities;     }
    public int    getFrequency() { return mFrequency;          }
    public int    getLevel() { return mLevel;                }
    public String getSSID()  { return mSSID;                }

    /**
     * These are case-insensitive substring tests on capabilities, which must be non-null. For
     * "[WPA2-PSK-CCMP][ESS]", isWpa2 and isWpa are both true, so this returns true. A string
     * containing neither "wep" nor "wpa" gives false.
     */
    public boolean isNeedPassword() { return ( isWpa() || isWpa2() || isWep() ) ;   }
    public boolean isWep() { return mCapabilities.toLowerCase().contains( "wep"  );   }
    public boolean isWpa() { return mCapabilities.toLowerCase().contains( "wpa"  );   }
    public boolean isWpa2() { return mCapabilities.toLowerCase().contains( "wpa2" );   }

    public void setBSSID( String bssid ) { mBSSID = bssid; }
    public void setCapabilities( String capabilities )  { mCapabilities = capabilities; }
    public void setFrequency( int frequency ) { mFrequency = frequency; }
    public void setLevel( int  level ) { mLevel = level; }
    public void setSSID(  String  ssid )  { mSSID = ssid;     }

    public JSONObject toJSON( ) {
        JSONObject wifi = new JSONObject();
        try {
            wifi.put( "wifi_bssid", mBSSID );
            wifi.put( "wifi_ssid", mSSID );
            wifi.put( "wifi_capabilities", mCapabilities );
            wifi.put( "wifi_frequency", mFrequency );
            wifi.put( "wifi_level", mLevel );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Written separately, matching the constructor, so a failure on security still keeps the
        // other keys.
        try {
            wifi.put("wifi_security", mSecurity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wifi;
    }
}
