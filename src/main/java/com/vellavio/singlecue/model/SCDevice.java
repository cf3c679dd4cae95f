/*
 * Models one controlled device: its type, brand, model, supported function list, codeset, learned
 * IR codes and links to Nest and Philips Hue. The main job is turning a function name into a
 * MobileRemoteInfo. A learned IR code that is modified and not cleared takes priority; otherwise
 * the codeset code is used, and the info is marked inactive when neither source applies. Power and
 * play/pause keep per-instance flags, so on devices without a toggle code, successive calls
 * alternate between the discrete on/off or play/pause codes. The same function list, learned list
 * and model tags also decide which edit actions and display names the UI gets.
 */
package com.vellavio.singlecue.model;

import android.content.Context;
import android.util.Log;

import com.vellavio.singlecue.pair.StringIntPair;
import com.vellavio.singlecue.model.nest.AccessToken;
import com.vellavio.singlecue.model.nest.Thermostat;
import com.vellavio.singlecue.model.philips_hue.PhilipsHueBridge;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHBridgeConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Represents a controlled device,
 * which contains all information about the remote.
 */
public class SCDevice {
    /**
     * These names are the shared keys for three lookups: FunctionList.contains, Codeset.getCode
     * and the code name of each learned DeviceIRCode, so a renamed value must match all three.
     */
    public static final String IR_POWER_ON = "power_on";
    public static final String IR_POWER_OFF = "power_off";
    public static final String IR_POWER_TOGGLE = "power_toggle";
    public static final String IR_PLAY = "play";
    public static final String IR_PAUSE = "pause";
    public static final String IR_SELECT = "select";
    public static final String IR_ENTER = "enter";
    public static final String IR_CURSOR_ENTER = "cursor_enter";
    public static final String IR_SOURCE_SCROLL = "source_scroll";
    public static final String IR_PLAY_PAUSE_TOGGLE = "play_pause_toggle";
    public static final String VOL_UP = "volume_up";
    public static final String VOL_DOWN = "volume_down";
    public static final String CHNL_UP = "channel_up";
    public static final String CHNL_DOWN = "channel_down";
    public static final String MUTE = "mute_toggle";
    private static final String[] arrt = {
            "", ""
    };
    /**
     * Values held in mPowerSettings; this class only stores and returns them and never branches on
     * them.
     */
    public static final int POWER_SETTINGS_UNSET = 0;
    public static final int POWER_SETTINGS_TOGGLE = 1;
    public static final int POWER_SETTINGS_DISCRETE = 2;
    // user assigned name for this remote
    private String UserDeviceName = null;
    /**
     * Mirrors the current model's confirm-channel flag; setModel overwrites it on every non-null
     * model.
     */
    private boolean mIsConfirmChannelSet;
    private SCModel model; // device model
    private String Id; // device id, a random UUID by default
    private DeviceType deviceType; // device type
    private Brand brand; // brand
    /**
     * Never null in practice: the constructor and setFunctionList substitute FunctionList.EMPTY
     * for null, and both copy paths take the field from another SCDevice that already holds that
     * invariant; several methods below rely on this and call contains without a null check.
     */
    private FunctionList functionList; // list of each function the remote supports
    /**
     * Carried over by copy() but not by the copy constructor.
     */
    private SCModelList mModelList;
    private Codeset codeset; // codes associated with the remote
    private AccessToken mNestAccessToken;
    private Thermostat mNestThermostat;
    private PhilipsHueBridge philipsHueBridge;
    /**
     * setModel can switch this on but never off, so after a confirm-channel model is set it stays
     * on even if a later model does not need it.
     */
    private boolean mIsConfirmChannelEnable;
    private int mPowerSettings = POWER_SETTINGS_UNSET;
    // action for power button, default is controlling power
    private boolean mPowerControl = true;
    /**
     * Alternation state for getPowerRemoteInfo; neither copy path copies it, so a fresh copy
     * always sends power on first.
     */
    private boolean mPowerOnLastSent;
    /**
     * Alternation state for getPlayPauseRemoteInfo; like the power flag it starts false, so the
     * first non-toggle call sends play.
     */
    private boolean mPlayLastSent;
    /**
     * Copied into every MobileRemoteInfo this class builds, whether the code comes from learning
     * or from the codeset.
     */
    private boolean mIRRepeatOverride = false;
    private boolean isDVR;
    private int numOfTunerFav;
    /**
     * Saved list scroll position (index and top offset) for the IR learning screen; neither copy
     * path carries it.
     */
    private int mIRLearningPosIndex;
    private int mIRLearningPosTop;
    /**
     * May be null; hasIRLearningCode and hadIRLearningChanges tolerate that, but
     * getIRLearningRemoteInfo and setIRLearningCode iterate it directly, so it must be set before
     * those are called.
     */
    private List<DeviceIRCode> irLearningCodeList;
    private ReverseLookup mReverseLookup;
    /**
     * A new device gets a random UUID id, and setFunctionList(null) installs the empty list, which
     * also resets tuner favourites to 0.
     */
    public SCDevice() {
        super();
        Id = UUID.randomUUID().toString();
        this.setFunctionList(null);
        this.setNumOfTunerFav(0);
        mIRLearningPosIndex = 0;
        mIRLearningPosTop = 0;
        mReverseLookup = null;
    }
    /**
     * Fields are assigned by reference, so the copy shares the function list, codeset, model and
     * learning list with the source. Editing a learned code on one device changes the other.
     * Unlike copy(), this constructor does not carry the model list.
     */
    public SCDevice(SCDevice device) {
        super();
        Id = device.Id;
        this.deviceType = device.deviceType;
        this.brand = device.brand;
        this.functionList = device.functionList;
        this.model = device.model;
        this.UserDeviceName = device.UserDeviceName;
        this.isDVR = device.isDVR;
        this.numOfTunerFav = device.numOfTunerFav;
        this.codeset = device.codeset;
        this.philipsHueBridge = device.philipsHueBridge;
        this.mIsConfirmChannelEnable = device.mIsConfirmChannelEnable;
        this.mIsConfirmChannelSet = device.mIsConfirmChannelSet;
        this.mNestAccessToken = device.mNestAccessToken;
        this.mPowerSettings = device.mPowerSettings;
        this.mPowerControl = device.mPowerControl;
        this.mIRRepeatOverride = device.mIRRepeatOverride;
        this.irLearningCodeList = device.irLearningCodeList;
        // The Nest thermostat, the power and play alternation flags and the learning scroll
        // position are not copied, so the new object starts with null, false and 0 for them.
        mReverseLookup = device.mReverseLookup;
    }
    /**
     * True only for device type id "cable-satellite"; deviceType must already be set, since it is
     * dereferenced without a check.
     */
    private boolean isNeedToConformChannel() {
        return this.getDeviceType().getId().equals("cable-satellite");
    }
    /**
     * Always false, so the edit action at index 3 is never added by either edit-action list
     * builder.
     */
    private boolean isNeedToSelectDVR() {
        return false;
    }
    /**
     * Overwrites this object's fields with references from newDevice, sharing the same lists and
     * codeset. Unlike the copy constructor, it takes the model list but leaves this object's
     * Philips Hue bridge, thermostat, alternation flags and learning position as they were.
     */
    public void copy(SCDevice newDevice) {
        Id = newDevice.Id;
        this.deviceType = newDevice.deviceType;
        this.brand = newDevice.brand;
        this.functionList = newDevice.functionList;
        this.model = newDevice.model;
        this.mModelList = newDevice.mModelList;
        this.UserDeviceName = newDevice.UserDeviceName;
        this.isDVR = newDevice.isDVR;
        this.numOfTunerFav = newDevice.numOfTunerFav;
        this.codeset = newDevice.codeset;
        this.mIsConfirmChannelEnable = newDevice.mIsConfirmChannelEnable;
        this.mIsConfirmChannelSet = newDevice.mIsConfirmChannelSet;
        this.mNestAccessToken = newDevice.mNestAccessToken;
        this.mPowerSettings = newDevice.mPowerSettings;
        this.mPowerControl = newDevice.mPowerControl;
        this.mIRRepeatOverride = newDevice.mIRRepeatOverride;
        this.irLearningCodeList = newDevice.irLearningCodeList;
        mReverseLookup = newDevice.mReverseLookup;
    }
    /**
     * Gets the Device's brand.
     *
     * @return Device brand.
     */
    public Brand getBrand() {
        return brand;
    }
    /**
     * Gets the Device's codeset.
     *
     * @return Device codeset.
     */
    public Codeset getCodeset() {
        return codeset;
    }
    /**
     * Gets device default device name.
     * Returns given default device name if exist,
     * Otherwise return brand + device type default name.
     * i.e samsung cable box
     */
    public String getDefaultDeviceName(Context context) {
        // With no user name, it joins the brand name and the type's short-name resource, e.g.
        // brand "Samsung" and short name "Cable Box" give "Samsung Cable Box"; brand and
        // deviceType must then be non-null.
        return ((UserDeviceName == null) ? (brand.getName()
                + " " + context.getString(deviceType
                .getResourceShortName())) : UserDeviceName);
    }
    /**
     * Gets the device type.
     *
     * @return Device type.
     */
    public DeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Builds localized labels in a fixed order: index 0 always, 1 with power functions, 4 for
     * cable-satellite, 5 only when optional actions are wanted and the codes are not fixed, 2 when
     * the codes are not fixed, and 6 for the Echo. For example, a cable box with power toggle and
     * includeOptional false yields the labels for 0, 1, 4, 2.
     */
    public List<String> getEditActionList(Context context, boolean includeOptional) {
        List<String> editActionList = new ArrayList<>();
        editActionList.add(context.getString(DeviceType.getDeviceEditActionString(0)));
        if (hasPowerFunctions()) {
            editActionList.add(context.getString(DeviceType.getDeviceEditActionString(1)));
        }
        if (isNeedToSelectDVR()) {
            editActionList.add(context.getString(DeviceType.getDeviceEditActionString(3)));
        }
        if (isNeedToConformChannel()) {
            editActionList.add(context.getString(DeviceType.getDeviceEditActionString(4)));
        }
        if (includeOptional && !isFixedCodesDevice()) {
            editActionList.add(context.getString(DeviceType.getDeviceEditActionString(5)));
        }
        if (!isFixedCodesDevice()) {
            editActionList.add(context.getString(DeviceType.getDeviceEditActionString(2)));
        }
        if (isAmazonEcho()) {
            editActionList.add(context.getString(DeviceType.getDeviceEditActionString(6)));
        }
        return editActionList;
    }

    /**
     * Applies the same conditions in the same order as getEditActionList, but pairs each label
     * with its action index so callers can dispatch on the index instead of the list position; the
     * two methods must change together.
     */
    public List<StringIntPair> getEditActionListNV(Context context, boolean includeOptional) {
        List<StringIntPair> editActionList = new ArrayList<>();
        editActionList.add(new StringIntPair(context.getString(DeviceType.getDeviceEditActionString(0)), 0));
        if (hasPowerFunctions()) {
            editActionList.add(new StringIntPair(context.getString(DeviceType.getDeviceEditActionString(1)), 1));
        }
        if (isNeedToSelectDVR()) {
            editActionList.add(new StringIntPair(context.getString(DeviceType.getDeviceEditActionString(3)), 3));
        }
        if (isNeedToConformChannel()) {
            editActionList.add(new StringIntPair(context.getString(DeviceType.getDeviceEditActionString(4)), 4));
        }
        if (includeOptional && !isFixedCodesDevice()) {
            editActionList.add(new StringIntPair(context.getString(DeviceType.getDeviceEditActionString(5)), 5));
        }
        if (!isFixedCodesDevice()) {
            editActionList.add(new StringIntPair(context.getString(DeviceType.getDeviceEditActionString(2)), 2));
        }
        if (isAmazonEcho()) {
            editActionList.add(new StringIntPair(context.getString(DeviceType.getDeviceEditActionString(6)), 6));
        }
        return editActionList;
    }

    /**
     * Gets the device functionList.
     *
     * @return Device functionList.
     */
    public FunctionList getFunctionList() {
        return functionList;
    }
    /**
     * Gets the Device's user assigned name.
     *
     * @return Device user name.
     */
    public String getGivenDeviceName() {
        return UserDeviceName;
    }
    public List<DeviceIRCode> getIRLearningCodeList() {
        return irLearningCodeList;
    }

    public void setIRLearningCodeList(List<DeviceIRCode> codes) {
        irLearningCodeList = codes;
    }

    public int getIRLearningPosIndex() {
        return mIRLearningPosIndex;
    }

    public int getIRLearningPosTop() {
        return mIRLearningPosTop;
    }
    /**
     * Scans the learned list for the first entry whose name matches and which is modified. A
     * cleared entry yields an inactive info; otherwise the info gets a Code with minimum repeat 1
     * built from the learned pronto strings. If no entry matches, the info keeps its default
     * active state and has no code.
     */
    public MobileRemoteInfo getIRLearningRemoteInfo(String function) {
        MobileRemoteInfo mobileRemoteInfo = new MobileRemoteInfo();
        mobileRemoteInfo.setDeviceId(this.getId());
        mobileRemoteInfo.setFunction(function);
        mobileRemoteInfo.setIRRepeatOverride(this.mIRRepeatOverride);

        // The loop stops at the first modified match, so a duplicate entry for the same function
        // later in the list is never consulted.
        for (DeviceIRCode irCode : getIRLearningCodeList()) {
            if (irCode.getCodeName().equals(function) && irCode.isModified()) {
                if (irCode.isCleared()) {
                    mobileRemoteInfo.setActive(false);
                } else {
                    Code code = new Code();
                    code.setMinRepeat(1);
                    code.setCode1(irCode.getPronto());
                    if (irCode.getPronto2() != null) {
                        code.setCode2(irCode.getPronto2());
                    } else {
                        // An empty string stands in for a missing second pronto, so code2 is never
                        // null on codes built here.
                        code.setCode2("");
                    }
                    code.setName(function);

                    mobileRemoteInfo.setCode(code);
                    mobileRemoteInfo.setActive(true);
                }
                break;
            }
        }

        return mobileRemoteInfo;
    }
    /**
     * Gets the Device's unique Id.
     *
     * @return Device Id in GUID format.
     */
    public String getId() {
        return Id;
    }
    /**
     * Gets the Input Scroll remoteInfo of this Device.
     *
     * @return MobileRemoteInfo for source scroll.
     */
    public MobileRemoteInfo getInputScrollRemoteInfo() {
        // A learned code wins. Otherwise the codeset code is used, and the info is active only
        // when a codeset exists. Unlike getRemoteInfo, the function list is not consulted here.
        MobileRemoteInfo iRemoteInfo;
        if (this.hasIRLearningCode(SCDevice.IR_SOURCE_SCROLL)) {
            iRemoteInfo = getIRLearningRemoteInfo(SCDevice.IR_SOURCE_SCROLL);
        } else {
            iRemoteInfo = new MobileRemoteInfo();
            iRemoteInfo.setDeviceId(this.getId());
            iRemoteInfo.setIRRepeatOverride(this.mIRRepeatOverride);
            iRemoteInfo.setActive(true);
            iRemoteInfo.setFunction(SCDevice.IR_SOURCE_SCROLL);
            if (getCodeset() != null) {
                iRemoteInfo.setCode(getCodeset().getCode(SCDevice.IR_SOURCE_SCROLL));
            }
            iRemoteInfo.setActive(getCodeset() != null);
        }
        return iRemoteInfo;
    }
    /**
     * Gets device model.
     *
     * @return Device model as defined by the SCModel object.
     */
    public SCModel getModel() {
        return model;
    }
    public SCModelList getModelList() {
        return mModelList;
    }
    public AccessToken getNestAccessToken() {
        return mNestAccessToken;
    }
    /**
     * Gets the Nest default device name.
     */
    public String getNestDefaultName() {
        // default name is the device name without the parenthesized suffix
        String fullName = mNestThermostat.getName();
        // Drops a space followed by a parenthesized run, e.g. "Living Room (A1B2)" becomes "Living
        // Room" and then "Nest Living Room". mNestThermostat must be non-null.
        String defaultName = fullName.replaceAll(" \\([0-9|A-z]*\\)", "");
        defaultName = "Nest " + defaultName;
        return defaultName;
    }
    public Thermostat getNestThermostat() {
        return mNestThermostat;
    }
    /**
     * Gets the Device's number of tuner favorites.
     *
     * @return Number of tuner favorites; fixed for amplifiers.
     */
    public int getNumOfTunerFav() {
        // Amplifiers always report 7 favourites, whatever value was stored by setNumOfTunerFav or
        // setFunctionList.
        if (getDeviceType().getId().equals("amplifier")) {
            return 7;
        }

        return numOfTunerFav;
    }
    public PhilipsHueBridge getPHBridge() {
        return philipsHueBridge;
    }
    /**
     * If a toggle code exists, every call returns it. Otherwise calls alternate between play and
     * pause: the first call after construction returns play, the next pause, then play again. Each
     * side prefers a learned code over the codeset.
     */
    public MobileRemoteInfo getPlayPauseRemoteInfo() {
        MobileRemoteInfo mobileRemoteInfo = new MobileRemoteInfo();
        mobileRemoteInfo.setDeviceId(getId());
        mobileRemoteInfo.setActive(true);
        mobileRemoteInfo.setIRRepeatOverride(this.mIRRepeatOverride);

        if (isPlayPauseToggle()) {
            if (hasIRLearningCode(IR_PLAY_PAUSE_TOGGLE)) {
                mobileRemoteInfo = getIRLearningRemoteInfo(IR_PLAY_PAUSE_TOGGLE);
            } else {
                mobileRemoteInfo.setFunction(SCDevice.IR_PLAY_PAUSE_TOGGLE);
                if (getCodeset() != null) {
                    mobileRemoteInfo.setCode(getCodeset().getCode(SCDevice.IR_PLAY_PAUSE_TOGGLE));
                }
                mobileRemoteInfo.setActive(getCodeset() != null);
            }
        } else {
            // The flag flips before the code is resolved, so it alternates even when the returned
            // info ends up inactive for lack of a codeset.
            if (mPlayLastSent) {
                mPlayLastSent = false;
                if (hasIRLearningCode(SCDevice.IR_PAUSE)) {
                    mobileRemoteInfo = getIRLearningRemoteInfo(IR_PAUSE);
                } else {
                    mobileRemoteInfo.setFunction(SCDevice.IR_PAUSE);
                    if (getCodeset() != null) {
                        mobileRemoteInfo.setCode(getCodeset().getCode(SCDevice.IR_PAUSE));
                    }
                    mobileRemoteInfo.setActive(getCodeset() != null);
                }
            } else {
                mPlayLastSent = true;
                if (hasIRLearningCode(SCDevice.IR_PLAY)) {
                    mobileRemoteInfo = getIRLearningRemoteInfo(IR_PLAY);
                } else {
                    mobileRemoteInfo.setFunction(SCDevice.IR_PLAY);
                    if (getCodeset() != null) {
                        mobileRemoteInfo.setCode(getCodeset().getCode(SCDevice.IR_PLAY));
                    }
                    mobileRemoteInfo.setActive(getCodeset() != null);
                }
            }
        }

        return mobileRemoteInfo;
    }
    /**
     * Uses the toggle code when one exists in the function list or among learned codes. Otherwise
     * calls alternate: the first sends power on, the second power off, the third on again. A
     * learned code replaces the prepared object entirely, so its function and active state come
     * from getIRLearningRemoteInfo.
     */
    public MobileRemoteInfo getPowerRemoteInfo() {
        MobileRemoteInfo mobileRemoteInfo = new MobileRemoteInfo();
        mobileRemoteInfo.setDeviceId(getId());
        mobileRemoteInfo.setActive(true);      // Set as active for fallback
        mobileRemoteInfo.setIRRepeatOverride(this.mIRRepeatOverride);

        if (isPowerToggle()) { // if power toggle
            mobileRemoteInfo.setFunction(IR_POWER_TOGGLE);
            if (hasIRLearningCode(IR_POWER_TOGGLE)) {
                // Get the IR learning code for a given device's function - power toggle
                mobileRemoteInfo = getIRLearningRemoteInfo(IR_POWER_TOGGLE);
            } else {
                if (getCodeset() != null) {
                    mobileRemoteInfo.setCode(getCodeset().getCode(IR_POWER_TOGGLE));
                }
                mobileRemoteInfo.setActive(getCodeset() != null);
            }
        } else {
            // Because the flag is per instance and is flipped on every call, a skipped or failed
            // transmission leaves the next press sending the opposite code from what the device
            // may expect.
            if (mPowerOnLastSent) { // if power on was sent last, send power off
                mPowerOnLastSent = false;
                mobileRemoteInfo.setFunction(IR_POWER_OFF);
                // Get the IR learning code for a given device's function - power off
                if (hasIRLearningCode(IR_POWER_OFF)) {
                    // Get the IR learning code
                    mobileRemoteInfo = getIRLearningRemoteInfo(IR_POWER_OFF);
                } else {
                    if (getCodeset() != null) {
                        mobileRemoteInfo.setCode(getCodeset().getCode(IR_POWER_OFF));
                    }
                    mobileRemoteInfo.setActive(getCodeset() != null);
                }
            } else {
                // send power on
                mPowerOnLastSent = true;
                mobileRemoteInfo.setFunction(IR_POWER_ON);
                // Get the IR learning code for a given device's function - power on
                if (hasIRLearningCode(IR_POWER_ON)) {
                    // Get the IR learning code
                    mobileRemoteInfo = getIRLearningRemoteInfo(IR_POWER_ON);
                } else {
                    if (getCodeset() != null) {
                        mobileRemoteInfo.setCode(getCodeset().getCode(IR_POWER_ON));
                    }
                    mobileRemoteInfo.setActive(getCodeset() != null); // if code set is NULL the action is not active
                }
            }
        }

        return mobileRemoteInfo;
    }
    /**
     * Returns one of the POWER_SETTINGS_* values as last stored; starts as POWER_SETTINGS_UNSET.
     */
    public int getPowerSettings() {
        return mPowerSettings;
    }

    /**
     * A usable learned code wins. Otherwise the function must appear in the function list, and the
     * info is active whenever a codeset exists, even if the codeset has no code for that function;
     * hasRemoteInfo is the stricter check that also requires a non-null code.
     */
    public MobileRemoteInfo getRemoteInfo(String function) {
        MobileRemoteInfo mobileRemoteInfo = null;
        if (hasIRLearningCode(function)) {
            // Get the IR learning code for a given device's function
            mobileRemoteInfo = getIRLearningRemoteInfo(function);
        } else {
            mobileRemoteInfo = new MobileRemoteInfo();
            mobileRemoteInfo.setDeviceId(this.getId());
            mobileRemoteInfo.setFunction(function);
            mobileRemoteInfo.setIRRepeatOverride(this.mIRRepeatOverride);

            if (getFunctionList().contains(function)) {
                // Get the code of a given device's function
                if (getCodeset() != null) {
                    mobileRemoteInfo.setCode(getCodeset().getCode(function));
                }
                mobileRemoteInfo.setActive(getCodeset() != null);
            } else {
                mobileRemoteInfo.setActive(false);
            }
        }

        return mobileRemoteInfo;
    }
    public ReverseLookup getReverseLookup() {
        return mReverseLookup;
    }
    /**
     * Gets the Select remoteInfo of this Device.
     *
     * @return MobileRemoteInfo for select.
     */
    public MobileRemoteInfo getSelectRemoteInfo() {
        // Tries all learned codes first, in the order select, enter, cursor_enter, and only then
        // the function list in the same order. So a learned enter beats a select that is only in
        // the function list; with none of the three, the info is inactive.
        MobileRemoteInfo vRemoteInfo = new MobileRemoteInfo();
        vRemoteInfo.setDeviceId(this.getId());
        vRemoteInfo.setIRRepeatOverride(this.mIRRepeatOverride);

        if (this.hasIRLearningCode(IR_SELECT)) {
            vRemoteInfo = getIRLearningRemoteInfo(IR_SELECT);
        } else if (this.hasIRLearningCode(IR_ENTER)) {
            vRemoteInfo = getIRLearningRemoteInfo(IR_ENTER);
        } else if (this.hasIRLearningCode(IR_CURSOR_ENTER)) {
            vRemoteInfo = getIRLearningRemoteInfo(IR_CURSOR_ENTER);
        } else {
            if (getFunctionList().contains(IR_SELECT)) {
                vRemoteInfo.setFunction(IR_SELECT);
                if (getCodeset() != null) {
                    vRemoteInfo.setCode(getCodeset().getCode(IR_SELECT));
                }
                vRemoteInfo.setActive(getCodeset() != null);
            } else if (getFunctionList().contains(IR_ENTER)) {
                vRemoteInfo.setFunction(IR_ENTER);
                if (getCodeset() != null) {
                    vRemoteInfo.setCode(getCodeset().getCode(IR_ENTER));
                }
                vRemoteInfo.setActive(getCodeset() != null);
            } else if (getFunctionList().contains(IR_CURSOR_ENTER)) {
                vRemoteInfo.setFunction(IR_CURSOR_ENTER);
                if (getCodeset() != null) {
                    vRemoteInfo.setCode(getCodeset().getCode(IR_CURSOR_ENTER));
                }
                vRemoteInfo.setActive(getCodeset() != null);
            } else {
                vRemoteInfo.setActive(false);
            }
        }

        return vRemoteInfo;
    }
    /**
     * Gets short device name.
     * Returns given device name if exist,
     * Otherwise return brand + device type default name.
     */
    public String getShortDeviceName(Context context) {
        // Same result as getDefaultDeviceName: the user name if one is set, else brand plus type
        // short name.
        return (UserDeviceName == null ? brand.getName()
                + " " + context.getString(deviceType
                .getResourceShortName()) : UserDeviceName);
    }
    /**
     * Gets device name in two lines.
     * Returns given device name if exist,
     * Otherwise return <device_type><\n><brand>.
     */
    public String getUserDeviceName2Lines(Context context) {
        // Without a user name the type comes first and the brand second, e.g. "Cable
        // Box\nSamsung".
        return (UserDeviceName == null ?
                (context.getString(deviceType.getResourceShortName()) + "\n" + brand.getName())
                : UserDeviceName);
    }

    /**
     * Checks if device had changes
     *
     * @return true if any learned IR code was modified
     */
    public boolean hadIRLearningChanges() {
        // Counts any modified entry, including cleared ones, whereas hasIRLearningCode ignores
        // cleared entries; clearing a learned code therefore still counts as a change.
        if (irLearningCodeList != null) {
            for (DeviceIRCode learningCode : irLearningCodeList) {
                if (learningCode.isModified()) {
                    return true;
                }
            }
        }
        return false;
    }
    public boolean hasChannelFunc() {
        // Function-list channel support uses FunctionList's own rule, but learned codes count only
        // when both up and down are present; a single learned direction is not enough.
        boolean hasChannelFromFunctions = getFunctionList() != null && getFunctionList().hasChannelFunctionality();
        boolean hasChannelDownIR = hasIRLearningCode(CHNL_DOWN);
        boolean hasChannelUpIR = hasIRLearningCode(CHNL_UP);

        return hasChannelFromFunctions || (hasChannelDownIR && hasChannelUpIR);
    }

    /**
     * A learned entry counts only if it is modified and not cleared, so entries in the list that
     * were never changed do not override the codeset. A null list yields false.
     */
    public boolean hasIRLearningCode(String function) {
        List<DeviceIRCode> learningCodeList = getIRLearningCodeList();
        if (learningCodeList != null) {
            for (DeviceIRCode learningCode : learningCodeList) {
                if (learningCode.getCodeName().equals(function) && learningCode.isModified() && !learningCode.isCleared()) {
                    return true;
                }
            }
        }
        return false;
    }
    public boolean hasModel() {
        return (model != null);
    }
    public boolean hasMute() {
        // Unlike volume and channel, a single learned mute code is enough.
        boolean hasMuteFromFunctions = getFunctionList() != null && getFunctionList().hasMuteFunctionality();
        boolean hasMuteIR = hasIRLearningCode(MUTE);

        return hasMuteFromFunctions || hasMuteIR;
    }
    public boolean hasPayPauseFunc() {
        return hasPlayPauseToggleFunctionality();
    }
    /**
     * Checks whether Play / Pause Toggle functionality exist in current device (FunctionList OR IRLearning)
     *
     * @return true if Play / Pause Toggle functionality exist in current device
     */
    public boolean hasPlayPauseToggleFunctionality() {
        // Sources may be mixed: play from the function list plus a learned pause gives true, as
        // does a toggle from either source alone; play without pause gives false.
        boolean hasPlayFromFunctions = getFunctionList() != null && getFunctionList().contains(IR_PLAY);
        boolean hasPlayFromIRLearning = hasIRLearningCode(IR_PLAY);
        boolean hasPlayFC = hasPlayFromFunctions || hasPlayFromIRLearning;

        boolean hasPauseFromFunctions = getFunctionList() != null && getFunctionList().contains(IR_PAUSE);
        boolean hasPauseFromIRLearning = hasIRLearningCode(IR_PAUSE);
        boolean hasPauseFC = hasPauseFromFunctions || hasPauseFromIRLearning;

        boolean hasPlayPauseToggleFromFunctions = getFunctionList() != null && getFunctionList().contains(IR_PLAY_PAUSE_TOGGLE);
        boolean hasPlayPauseToggleFromIRLearning = hasIRLearningCode(IR_PLAY_PAUSE_TOGGLE);
        boolean hasPlayPauseToggleFC = hasPlayPauseToggleFromFunctions || hasPlayPauseToggleFromIRLearning;

        return hasPlayPauseToggleFC || (hasPlayFC && hasPauseFC);
    }
    /**
     * Checks whether power on / off or power toggle functionality exist in current device(FunctionList OR IRLearning)
     *
     * @return true if power functions exists, false otherwise
     */
    public boolean hasPowerFunctions() {
        // True for a toggle alone or for both discrete codes, from either source; only one of on
        // or off gives false. The function list is used without a null check because it is never
        // null.
        boolean hasPowerOffFC = getFunctionList().contains(IR_POWER_OFF) || hasIRLearningCode(IR_POWER_OFF);
        boolean hasPowerOnFC = getFunctionList().contains(IR_POWER_ON) || hasIRLearningCode(IR_POWER_ON);
        boolean hasPowerToggleFC = getFunctionList().contains(IR_POWER_TOGGLE) || hasIRLearningCode(IR_POWER_TOGGLE);

        return hasPowerToggleFC || (hasPowerOffFC && hasPowerOnFC);
    }
    /**
     * For a learned function, the result is the active flag of the info built from the first
     * modified entry with that name. Otherwise the function must be listed and the codeset must
     * return a non-null code for it, which is stricter than getRemoteInfo's active flag.
     */
    public boolean hasRemoteInfo(String function) {
        boolean has = false;
        if (hasIRLearningCode(function)) {
            // return if function is active
            has = getIRLearningRemoteInfo(function).isActive();
        } else {
            // check if function is in list
            if (getFunctionList().contains(function)) {
                if ((getCodeset() != null) && (getCodeset().getCode(function) != null)) {
                    has = true;
                }
            }
        }
        return has;
    }
    /**
     * As with channels, learned volume codes count only when both up and down exist.
     */
    public boolean hasVolFunc() {
        boolean hasVolumeFromFunctions = getFunctionList() != null && getFunctionList().hasVolumFunctionality();
        boolean hasVolUpIR = hasIRLearningCode(VOL_UP);
        boolean hasVolDownIR = hasIRLearningCode(VOL_DOWN);

        return hasVolumeFromFunctions || (hasVolUpIR && hasVolDownIR);
    }
    /**
     * Type and brand ids are compared ignoring case, but only the first model tag is checked and
     * it must be exactly "Alexa". deviceType, brand and model must all be non-null.
     */
    public boolean isAmazonEcho() {
        return this.deviceType.getId().equalsIgnoreCase("virtual-assistant") &&
                this.brand.getId().equalsIgnoreCase("Amazon") &&
                this.model.getTags() != null &&
                this.model.getTags().length > 0 &&
                this.model.getTags()[0].equals("Alexa");
    }
    /**
     * Every comparison here is case-sensitive, unlike the Echo, Nest and Hue checks.
     */
    public boolean isAppleTV() {
        return this.deviceType.getId().equals("media-player") &&
                this.brand.getId().equals("Apple") &&
                this.model.getTags() != null &&
                this.model.getTags().length > 0 &&
                this.model.getTags()[0].equals("apple-tv");
    }
    public boolean isConfirmChannelEnable() {
        return mIsConfirmChannelEnable;
    }
    public boolean isConfirmChannelSet() {
        return mIsConfirmChannelSet;
    }
    public boolean isDVR() {
        return this.isDVR;
    }
    /**
     * Package-private. Any of the four tags, in any position, marks the device as fixed-code.
     * Unlike the isX checks, the tag array is not null-checked before Arrays.asList.
     */
    boolean isFixedCodesDevice() {
        if (hasModel()) {
            List<String> modelTags = Arrays.asList(getModel().getTags());
            return modelTags.contains("fixed-codes") ||
                    modelTags.contains("philips-hue") ||
                    modelTags.contains("Alexa") ||
                    modelTags.contains("nest-climate");
        } else {
            return false;
        }
    }
    public boolean isIRRepeatOverride() {
        return mIRRepeatOverride;
    }
    /**
     * Source scroll counts as available if it is listed in the function list or learned;
     * getInputScrollRemoteInfo does not repeat the function-list check.
     */
    public boolean isInputSctoll() {
        return this.getFunctionList().contains(SCDevice.IR_SOURCE_SCROLL)
                || this.hasIRLearningCode(SCDevice.IR_SOURCE_SCROLL);
    }
    /**
     * True for any media player except the exact Apple TV match, so an Apple-branded media player
     * whose first tag differs still counts.
     */
    public boolean isMediaPlayerNotAppleTV() {
        return this.deviceType.getId().equals("media-player") && !this.isAppleTV();
    }
    /**
     * Checks the need of power settings step
     *
     * @return true if the device has {@link #IR_POWER_TOGGLE} together with {@link #IR_POWER_ON} or {@link #IR_POWER_OFF}
     */
    public boolean isNeedToSelectPowerSettings() {
        // Asks for power settings only when a toggle coexists with at least one discrete code. For
        // example, toggle plus on gives true, while on plus off without a toggle gives false.
        boolean hasPowerOffFunc = getFunctionList().contains(SCDevice.IR_POWER_OFF)
                || this.hasIRLearningCode(SCDevice.IR_POWER_OFF);

        boolean hasPowerOnFunc = getFunctionList().contains(SCDevice.IR_POWER_ON)
                || this.hasIRLearningCode(SCDevice.IR_POWER_ON);

        boolean hasPowerToggle = getFunctionList().contains(SCDevice.IR_POWER_TOGGLE)
                || this.hasIRLearningCode(SCDevice.IR_POWER_TOGGLE);

        return hasPowerToggle && hasPowerOffFunc || hasPowerToggle && hasPowerOnFunc;
    }
    /**
     * Climate type and Nest brand match ignoring case; the first tag must be exactly
     * "nest-climate".
     */
    public boolean isNest() {
        return this.deviceType.getId().equalsIgnoreCase("climate") &&
                this.brand.getId().equalsIgnoreCase("Nest") &&
                this.model.getTags() != null &&
                this.model.getTags().length > 0 &&
                this.model.getTags()[0].equals("nest-climate");
    }
    /**
     * Same pattern: light type and philips brand ignoring case, and first tag exactly
     * "philips-hue".
     */
    public boolean isPhilipsHue() {
        return this.deviceType.getId().equalsIgnoreCase("light") &&
                this.brand.getId().equalsIgnoreCase("philips") &&
                this.model.getTags() != null &&
                this.model.getTags().length > 0 &&
                this.model.getTags()[0].equals("philips-hue");
    }
    /**
     * Chooses the toggle branch in getPlayPauseRemoteInfo; once this is true, the play/pause
     * alternation flag is neither used nor changed.
     */
    public boolean isPlayPauseToggle() {
        return getFunctionList().contains(SCDevice.IR_PLAY_PAUSE_TOGGLE)
                || this.hasIRLearningCode(SCDevice.IR_PLAY_PAUSE_TOGGLE);
    }
    public boolean isPowerControl() {
        return mPowerControl;
    }
    /**
     * Chooses the toggle branch in getPowerRemoteInfo; once this is true, the power-on flag is
     * left untouched.
     */
    public boolean isPowerToggle() {
        return getFunctionList().contains(SCDevice.IR_POWER_TOGGLE)
                || this.hasIRLearningCode(SCDevice.IR_POWER_TOGGLE);
    }
    public boolean isRFDevice() {
        return true;
    }
    /**
     * Returns the learning list to its top; both values go back to 0 as in the constructor.
     */
    public void resetIRLearningPos() {
        mIRLearningPosIndex = 0;
        mIRLearningPosTop = 0;
    }
    /**
     * Saves the list's position.
     */
    public void saveIRLearningPos(int pos, int top) {
        // pos is the first visible index and top its pixel offset, as returned by
        // getIRLearningPosIndex and getIRLearningPosTop.
        mIRLearningPosIndex = pos;
        mIRLearningPosTop = top;
    }
    public void setBrand(Brand brand) {
        this.brand = brand;
    }
    public void setCodeset(Codeset codeset) {
        this.codeset = codeset;
    }

    /**
     * Sets the device type.
     *
     * @param deviceType DeviceType describing the device type.
     */
    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }
    /**
     * Sets the device functionList.
     *
     * @param functionList FunctionList representing the list of functions supported by the SCDevice.
     */
    public void setFunctionList(FunctionList functionList) {
        // Null maps to FunctionList.EMPTY with zero favourites, which keeps the non-null
        // invariant. A real list also replaces any favourites count set earlier with the list's
        // own count.
        if (functionList == null) {
            this.functionList = FunctionList.EMPTY;
            this.setNumOfTunerFav(0);
        } else {
            this.functionList = functionList;
            this.setNumOfTunerFav(functionList.getNumTunerFav());
        }
    }
    /**
     * Change the pronto code for a function.
     */
    public void setIRLearningCode(String function, String pronto, String pronto2) {
        // Updates every entry with that name, not just the first as the lookups do. A null or
        // empty second pronto leaves the existing one in place, so this call cannot clear code2.
        for (DeviceIRCode learningCode : irLearningCodeList) {
            if (learningCode.getCodeName().equals(function)) {
                learningCode.setPronto(pronto);
                if (pronto2 != null && !pronto2.equals("")) {
                    learningCode.setPronto2(pronto2);
                }
            }
        }
    }

    public void setIRRepeatOverride(boolean irRepeatOverride) {
        this.mIRRepeatOverride = irRepeatOverride;
    }
    public void setId(String deviceId) {
        Id = deviceId;
    }
    public void setIsConfirmChannelEnable(boolean isConfirmChannelEnable) {
        mIsConfirmChannelEnable = isConfirmChannelEnable;
    }

    public void setIsConfirmChannelSet(boolean isConfirmChannelSet) {
        mIsConfirmChannelSet = isConfirmChannelSet;
    }

    public void setIsDVR(boolean isDVR) {
        this.isDVR = isDVR;
    }
    /**
     * Copies the model's confirm-channel flag into mIsConfirmChannelSet and can only raise the
     * enable flag; a null model changes the model field but leaves both flags as they were.
     */
    public void setModel(SCModel model) {
        this.model = model;
        if (model != null) {
            setIsConfirmChannelSet(model.isConfirmChannel());
            if (model.isConfirmChannel()) {
                setIsConfirmChannelEnable(true);
            }
        }
    }
    public void setModelList(SCModelList modelList) {
        mModelList = modelList;
    }
    public void setNestAccessToken(AccessToken token) {
        // Logs only whether the token is null, never its value.
        Log.e("SCDEVICE", "setNestAccessToken: " + (token == null ? "null" : "set"));
        mNestAccessToken = token;
    }
    public void setNestThermostat(Thermostat thermo) {
        // The thermostat is stored first because getNestDefaultName reads it; the derived name
        // then replaces any user-given name, and thermo must be non-null.
        mNestThermostat = thermo;
        UserDeviceName = getNestDefaultName();
    }
    public void setNumOfTunerFav(int numOfTunerFav) {
        this.numOfTunerFav = numOfTunerFav;
    }
    public void setPHBridge(PhilipsHueBridge bridge) {
        philipsHueBridge = bridge;
    }
    /**
     * set action for power button
     *
     * @param powerControl whether the power button controls power
     */
    public void setPowerControl(boolean powerControl) {
        mPowerControl = powerControl;
    }
    public void setPowerSettings(int powerSettings) {
        mPowerSettings = powerSettings;
    }
    public void setReverseLookup(ReverseLookup rev) {
        mReverseLookup = rev;
    }
    /**
     * sets the device name.
     *
     * @param deviceName Name of device.
     */
    public void setUserDeviceName(String deviceName) {
        UserDeviceName = deviceName;
    }
    public void updatePhilipsHueBridge(PHBridge bridge) {
        // Updates the stored bridge's IP and username from the live bridge configuration, but only
        // when the bridge ids match; philipsHueBridge must already be set.
        PHBridgeConfiguration bridgeConfig = bridge.getResourceCache().getBridgeConfiguration();
        PhilipsHueBridge hueBridge = philipsHueBridge;
        if (hueBridge.getId().equals(bridgeConfig.getBridgeID())) {
            hueBridge.setIp(bridgeConfig.getIpAddress());
            hueBridge.setUsername(bridgeConfig.getUsername());
        }
    }

}
