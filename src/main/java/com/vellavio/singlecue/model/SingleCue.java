/*
 * Holds the state the app keeps for one device. This covers identity, network address and
 * credentials, token, capabilities, power-line frequency, sound and menu-sensitivity settings, and
 * update and recording flags. The constructor sets the defaults. The setters for sensitivity,
 * frequency and sound return whether the value really changed, so callers can skip sending
 * unchanged settings. IoT support is worked out from the mqtt capability together with a device
 * id.
 */
package com.vellavio.singlecue.model;

import android.content.Context;

public class SingleCue {

    /**
     * Static, mutable connection settings for the device's own access point, shared by every
     * instance.
     */
    public static String SINGLE_CUE_HOT_SPOT_NAME = "singlecueAP";
    public static String SINGLE_CUE_HOT_SPOT_PASS = "HOTSPOT_PASSWORD_PLACEHOLDER";
    public static String SINGLE_CUE_HOT_SPOT_IP = "10.4.30.34";
    public static String SINGLE_CUE_HOT_SPOT_PORT = "8080";

    /**
     * Allowed menu sensitivity levels, ordered from least to most sensitive.
     */
    public static final int SENSITIVITY_LOW = 0;
    public static final int SENSITIVITY_MID = 1;
    public static final int SENSITIVITY_HIGH = 2;

    private String mName;
    private String mSerialNum;
    private String mIPAdd;
    private String mSSID;
    private String mNetPass;
    private String mVersion;


    private String mToken;

    private int mPowerLineFreq;
    private Capabilities mCapabilities;

    private String mDeviceId;

    private int mVolumeLevel;
    private boolean mHasNavSound;
    private boolean mHasSelSound;
    private boolean mHasUpSound;

    private boolean mSoundOn;

    private String mCountryCode;

    private boolean mWasCountryOvverideByUser = false;

    private int mMenuSensitivityLevel; //0 = low, 1 = medium, 2 = high
    private boolean mSupportIot;
    private boolean mIsUpdating;
    private boolean mIsRecording;


    /**
     * Defaults: empty token, 60 power-line frequency, volume 100, sound on and medium sensitivity.
     * Capabilities and device id stay null until set.
     */
    public SingleCue() {
        mToken = "";
        mPowerLineFreq = 60;
        mVolumeLevel = 100;
        mSoundOn = true;
        mMenuSensitivityLevel = SENSITIVITY_MID; //0 = low, 1 = medium, 2 = high
        mIsUpdating = false;
        mIsRecording = false;
    }

    public Capabilities getCapabilities() {
        return mCapabilities;
    }


    public String getDeviceId() {
        return mDeviceId;
    }

    public String getIPAdd() {
        return mIPAdd;
    }

    public String getIpUrl() {
        return "https://" + mIPAdd + ":8080/";
    }

    public int getMenuSensitivityLevel() {
        return mMenuSensitivityLevel;
    }

    public String getName() {
        return mName;
    }

    public String getNetPass() {
        return mNetPass;
    }

    public int getPowerLineFreq() {
        return mPowerLineFreq;
    }

    public String getSSID() {
        return mSSID;
    }

    public String getSerialNum() {
        return mSerialNum;
    }

    public String getToken() {
        return mToken;
    }

    public String getVersion() {
        return mVersion;
    }

    public int getVolumeLevel() {
        return mVolumeLevel;
    }

    public boolean hasNavSound() {
        return mHasNavSound;
    }

    public boolean hasSelSound() {
        return mHasSelSound;
    }

    public boolean hasUpSound() {
        return mHasUpSound;
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    public boolean isSoundOn() {
        return mSoundOn;
    }


    /**
     * True only when the capabilities include "mqtt" and a device id is set. With no capabilities
     * set, the call throws, is caught, and the method returns false.
     */
    public boolean isSupportIot(Context context) {
        boolean supportIot = false;

        try {
            boolean capaSupportMqtt = mCapabilities.hasCapa("mqtt");

            if (capaSupportMqtt && mDeviceId != null)
                supportIot = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return supportIot;
    }


    public boolean isUpdating() {
        return mIsUpdating;
    }

    public void setCapabilities(Capabilities capabilities) {
        mCapabilities = capabilities;
    }

    /**
     * Copies frequency, then country code. If countryInfo is null, nothing changes. If getCode
     * fails, the new frequency is kept.
     */
    public void setCountryInfo(Context context, CountryInfo countryInfo) {
        try {

            int freq = countryInfo.getFreq();
            mPowerLineFreq = freq;

            mCountryCode = countryInfo.getCode();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setHasNavSound(boolean soundOn) {
        this.mHasNavSound = soundOn;
    }

    public void setHasSelSound(boolean soundOn) {
        this.mHasSelSound = soundOn;
    }

    public void setHasUpSound(boolean soundOn) {
        this.mHasUpSound = soundOn;
    }

    public void setIPAdd(String ipAdd) {
        this.mIPAdd = ipAdd;
    }

    /**
     * Returns true only when the level differs. For example, setting 1 while the level is already
     * 1 returns false and stores nothing.
     */
    public boolean setMenuSensitivityLevel(int level) {
        if (mMenuSensitivityLevel != level) {
            mMenuSensitivityLevel = level;
            return true;
        } else
            return false;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setNetPass(String netPass) {
        this.mNetPass = netPass;
    }

    /**
     * Same change-reporting rule as the sensitivity setter: setting 50 while at 60 stores 50 and
     * returns true.
     */
    public boolean setPowerLineFreq(int freq) {
        if (mPowerLineFreq != freq) {
            mPowerLineFreq = freq;
            return true;
        } else
            return false;
    }

    public void setRecording(boolean recording) {
        mIsRecording = recording;
    }

    public void setSSID(String SSID) {
        this.mSSID = SSID;
    }

    public void setSerialNum(String serialNum) {
        this.mSerialNum = serialNum;
    }

    /**
     * Returns false when the flag already has this value.
     */
    public boolean setSoundOn(boolean soundOn) {
        if (mSoundOn != soundOn) {
            mSoundOn = soundOn;
            return true;
        } else
            return false;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public void setUpdating(boolean updating) {
        mIsUpdating = updating;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    /**
     * Sets the level and all three sound flags together, so a caller cannot change one flag
     * without passing the others.
     */
    public void setVolume(int volumeLevel, boolean hasNavSound, boolean hasSelSound, boolean hasUpSound) {
        mVolumeLevel = volumeLevel;
        mHasNavSound = hasNavSound;
        mHasSelSound = hasSelSound;
        mHasUpSound = hasUpSound;
    }

    public void setVolumeLevel(int volumeLevel) {
        this.mVolumeLevel = volumeLevel;
    }
}
