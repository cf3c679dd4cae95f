/*
 * Carries one mobile-remote entry: a Code, the device id, the function name, and two flags for
 * active state and IR repeat override, each with a getter and setter.
 */
package com.vellavio.singlecue.model;

public class MobileRemoteInfo {
    /**
     * Fields are package-private, so other classes in this package can read or write them without
     * the accessors.
     */
    Code mCode;
    String mDeviceId;
    String mFunction;
    boolean mIsActive;
    boolean mIsIRRepeatOverride;

    public Code getCode() {
        return mCode;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getFunction() {
        return mFunction;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public boolean isIRRepeatOverride() {
        return mIsIRRepeatOverride;
    }

    public void setActive(boolean isActive) {
        mIsActive = isActive;
    }

    public void setCode(Code code) {
        mCode = code;
    }

    public void setDeviceId(String id) {
        mDeviceId = id;
    }

    public void setFunction(String function) {
        mFunction = function;
    }

    public void setIRRepeatOverride(boolean override) {
        mIsIRRepeatOverride = override;
    }
}
