/*
 * Lets the user pick which devices take part in an activity, laying out one toggle per device in
 * rows of three and deciding whether the selection is valid. refreshContent, which needs the views
 * found in onCreateView, takes the activity from the Model and rebuilds the grid and
 * deviceToggles; each toggle carries its SCActDevice as tag and a listener that updates that
 * device and calls onDeviceToggled to keep choices exclusive. isActionEnabled computes
 * defaultActivityAllowed, irRequirementsMet and missingFlags, and getSubtitle only reads those
 * fields, so the subtitle reflects the last isActionEnabled call.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.components.DeviceSelectLayout;
import com.vellavio.singlecue.components.SCToggleButton;
import com.vellavio.singlecue.model.ActivityDefaultType;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActDevice;
import com.vellavio.singlecue.model.SCActivity;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.SCDevices;
import com.vellavio.singlecue.model.SingleCue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

/**
 * The lint suppression covers the private constructor that takes a type; the public no-argument
 * one stays for framework re-creation.
 */
@SuppressLint("ValidFragment")
public final class ActivityDeviceSelectFragment extends ScreenFragment {

    /**
     * Rebuilt by refreshContent in grid order; onDeviceToggled scans it to uncheck conflicting
     * toggles.
     */
    private List<SCToggleButton> deviceToggles;
    private LinearLayout deviceContainer;
    private LinearLayout progressLayout;
    private TextView titleText;
    /**
     * Set in refreshContent; stays null if the Model has neither a configured nor an edit
     * activity.
     */
    private SCActivity activity;

    /**
     * Written by isActionEnabled and read by getSubtitle; before the first isActionEnabled call
     * both booleans are false, so getSubtitle returns the select-devices error.
     */
    private boolean defaultActivityAllowed;
    private boolean irRequirementsMet;
    /**
     * Bit 1 marks a missing play/pause function and bit 2 a missing channel function, matching the
     * lines getSubtitle adds for each bit.
     */
    private byte missingFlags;

    public ActivityDeviceSelectFragment() {
    }

    private ActivityDeviceSelectFragment(int fragmentType) {
        super(fragmentType);
    }

    /**
     * The type is passed on to ScreenFragment's constructor.
     */
    public static ActivityDeviceSelectFragment newInstance(final int fragmentType) {
        return new ActivityDeviceSelectFragment(fragmentType);
    }

    @Override
    public final boolean onDone() {
        return true;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.main_menu_add_act);
    }

    @Override
    public final boolean isNextVisible() {
        return true;
    }

    //swipe is allowed only while isActionEnabled is true
    @Override
    public final boolean isSwipeEnabled() {
        return isActionEnabled();
    }

    @Override
    public final boolean isToolbarVisible() {
        return true;
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onPrevious() {
    }

    //returns true only when the checked devices meet the activity requirements
    @Override
    public final boolean isActionEnabled() {
        SingleCue activeSingleCue;

        // Falls back to the configured SingleCue when none is active; its capabilities, together
        // with the checked devices, decide which activity types are allowed.
        activeSingleCue = Model.getInstance(getMqttActivity()).getCurrentActiveSingleCue();
        if(activeSingleCue == null) {
            activeSingleCue = Model.getInstance(getMqttActivity()).getCurrentConfiguredSingleCue();
        }

        SCDevices checkedDevices = activity.getCheckedDevices();
        // Example: if the default list for the checked devices and capabilities lacks this
        // activity's type, the result is false whatever the IR checks find.
        defaultActivityAllowed = ArrayUtils.contains(ActivityDefaultType.getDefaultActivityListByDevices(checkedDevices, activeSingleCue.getCapabilities()),  activity.getType());

        boolean hasEyesightMndevice = false;
        for (SCDevice mD : checkedDevices.getList()) {
            // The brand id is compared case-insensitively, and the loop stops at the first match.
            if(mD.getBrand().getId().equalsIgnoreCase("eyeSight")) {
                hasEyesightMndevice = true;
                break;
            }
        }

        // Types 8, 11 and 13 need at least one checked device with a play/pause function and type
        // 12 one with a channel function; every other type, 5 included, ends with missingFlags 0.
        switch(activity.getType()) {
            case 8:
            case 11:
            case 13:
                boolean hasPlayPause = false;
                for (SCDevice checkedDevice : checkedDevices.getList()) {
                    if (checkedDevice.hasPayPauseFunc()) {
                        hasPlayPause = true;
                    }
                }
                missingFlags = (byte) (hasPlayPause ? 0 : 1);
                break;
            case 12:
                boolean hasChannel = false;
                for (SCDevice checkedDevice : checkedDevices.getList()) {
                    if (checkedDevice.hasChannelFunc()) {
                        hasChannel = true;
                    }
                }
                // Example: type 12 with two checked devices, neither having the channel function,
                // leaves missingFlags at 2, so irRequirementsMet is false and getSubtitle lists
                // the channel line.
                missingFlags = (byte) (hasChannel ? 0 : 2);
                break;
            case 5:
                missingFlags = (byte) 0;
                for (SCDevice checkedDevice : checkedDevices.getList()) {
                    missingFlags = (byte) 0;
                    break;
                }
                break;
            default:
                missingFlags = (byte) 0;
                break;
        }

        // an eyeSight device lifts the IR requirements
        if(hasEyesightMndevice) {
            missingFlags = (byte) 0;
        }

        irRequirementsMet = missingFlags == 0;

        return defaultActivityAllowed && irRequirementsMet;
    }

    //we return a different message due to the status
    @Override
    public final String getSubtitle() {
        // The device-selection error takes priority over the IR message.
        if(!defaultActivityAllowed){
            return getString(R.string.error_activities_select_devices);
        } else if(!irRequirementsMet) {
            String missingStr = "";
            byte m = missingFlags;

            // Sent on every call that reaches this branch, so each subtitle refresh in this state
            // logs the event again.
            SCAnalytics.getInstance(getActivity()).trackEvent("ir_code_set_not_met");

            // Each set bit adds its own line starting with a newline; for missingFlags 3 both
            // lines appear, play/pause first, then channel.
            if ((m & 1) != 0) {
                missingStr += "\n" + getString(R.string.select_device_minimal_ir_play_pause);
            }
            if ((m & 2) != 0) {
                missingStr += "\n" + getString(R.string.select_device_minimal_ir_ch_up_down);
            }
            return String.format(getString(R.string.select_device_minimal_ir_msg_body),missingStr);
        } else {
            // With both checks passed, the generic error string is returned.
            return getString(R.string.error);
        }
    }

    @Override
    public final void refreshContent() {
        // A configured activity wins over the edit activity; only a configured activity with
        // nothing checked gets the Model's default device selection applied.
        activity = Model.getInstance(getMqttActivity()).getCurrentConfiguredActivity();
        if (activity == null) {
            activity = Model.getInstance(getMqttActivity()).getCurrentEditActivity();
        } else {
            if(!activity.isThereADeviceChecked()) {
                Model.getInstance(getMqttActivity()).updateDefaultDeviceSelectionForActivity(activity);
            }
        }

        if(activity != null) {
            // Old rows are dropped so repeated refreshes do not stack grids.
            deviceContainer.removeAllViews();

            titleText.setText(String.format(getString(R.string.activities_device_select_text1), activity.getName(getMqttActivity()).toLowerCase()));

            List<SCActDevice> devices = activity.getDevices();

            int numDevices = devices.size();
            // Ceiling division into rows of three: 7 devices give (7+2)/3 = 3 lines with 7 % 3 = 1
            // on the last; 6 devices give 2 lines with remainder 0, so setNumItems is not called
            // for the last line.
            int numLines = (numDevices + 2) / 3;
            int numLastLineDevices = numDevices % 3;

            List<DeviceSelectLayout> lines = new ArrayList<>();

            deviceToggles = new ArrayList<>();

            // index runs across all lines; each line takes up to three consecutive devices, so
            // only the last line can leave slots empty.
            int index = 0;
            for (int i = 0; i < numLines; i++) {
                DeviceSelectLayout deviceSelectLayout = new DeviceSelectLayout(getMqttActivity());

                lines.add(deviceSelectLayout);
                deviceContainer.addView(deviceSelectLayout);

                if (i == numLines - 1) {
                    deviceSelectLayout.setIsLastLine(true);
                    if(numLastLineDevices > 0) {
                        deviceSelectLayout.setNumItems(numLastLineDevices);
                    }
                }
                if(index < devices.size()) {
                    SCActDevice device = devices.get(index);

                    deviceSelectLayout.setBtnText1(device.getDevice().getUserDeviceName2Lines(getMqttActivity()));
                    deviceSelectLayout.getBtn1().setCompoundDrawablesWithIntrinsicBounds(0, device.getDevice().getDeviceType().getResourceImage(), 0, 0);

                    // The checked state is cleared, then set from the model, and the listener is
                    // attached only after that; the tag holds the SCActDevice that onDeviceToggled
                    // reads back.
                    deviceSelectLayout.getBtn1().setCheckedNoUpdate(false);
                    deviceSelectLayout.getBtn1().setTransformationMethod(null);
                    deviceSelectLayout.getBtn1().setEnabled(device.isEnabled());
                    deviceSelectLayout.getBtn1().setCheckedNoUpdate(device.isChecked());
                    deviceSelectLayout.getBtn1().setTag(device);

                    deviceToggles.add(deviceSelectLayout.getBtn1());
                    deviceSelectLayout.getBtn1().setOnCheckedChangeListener(new DeviceCheckedListener1(this, device));

                    index++;
                }
                if(index < devices.size()) {
                    SCActDevice device = devices.get(index);

                    deviceSelectLayout.setBtnText2(device.getDevice().getUserDeviceName2Lines(getMqttActivity()));
                    deviceSelectLayout.getBtn2().setCompoundDrawablesWithIntrinsicBounds(0, device.getDevice().getDeviceType().getResourceImage(), 0, 0);

                    deviceSelectLayout.getBtn2().setCheckedNoUpdate(false);
                    deviceSelectLayout.getBtn2().setTransformationMethod(null);
                    deviceSelectLayout.getBtn2().setEnabled(device.isEnabled());
                    deviceSelectLayout.getBtn2().setCheckedNoUpdate(device.isChecked());
                    deviceSelectLayout.getBtn2().setTag(device);

                    deviceToggles.add(deviceSelectLayout.getBtn2());
                    deviceSelectLayout.getBtn2().setOnCheckedChangeListener(new DeviceCheckedListener2(this, device));

                    index++;
                }
                if(index < devices.size()) {
                    SCActDevice device = devices.get(index);

                    deviceSelectLayout.setBtnText3(device.getDevice().getUserDeviceName2Lines(getMqttActivity()));
                    deviceSelectLayout.getBtn3().setCompoundDrawablesWithIntrinsicBounds(0, device.getDevice().getDeviceType().getResourceImage(), 0, 0);

                    deviceSelectLayout.getBtn3().setCheckedNoUpdate(false);
                    deviceSelectLayout.getBtn3().setTransformationMethod(null);
                    deviceSelectLayout.getBtn3().setEnabled(device.isEnabled());
                    deviceSelectLayout.getBtn3().setCheckedNoUpdate(device.isChecked());
                    deviceSelectLayout.getBtn3().setTag(device);

                    deviceToggles.add(deviceSelectLayout.getBtn3());
                    deviceSelectLayout.getBtn3().setOnCheckedChangeListener(new DeviceCheckedListener3(this, device));

                    index++;
                }
                deviceSelectLayout.invalidate();
            }
            // Logged on every refresh, not only the first.
            Map<String, Object> activityProperties = new HashMap<>();
            activityProperties.put("type", activity.getTypeId());
            SCAnalytics.getInstance(getMqttActivity()).trackEvent("activity_setup_start", activityProperties);
        }
    }

    /**
     * Called by the per-slot listeners after they have written isChecked into the toggled
     * SCActDevice; this method only changes the other toggles, updating both the button and its
     * device so grid and model agree.
     */
    protected final void onDeviceToggled(CompoundButton buttonView, boolean isChecked) {
        SCToggleButton toggle = (SCToggleButton) buttonView;
        SCActDevice scActDevice = (SCActDevice) toggle.getTag();
        String deviceType = scActDevice.getDevice().getDeviceType().getId();
        // Looked up by activity type and the toggled device's type id; its status decides whether
        // the group rule below applies.
        ActivityDefaultType.DeviceStatusInAct deviceStatusInAct = ActivityDefaultType.getDeviceStatusInActivity(activity.getType(), scActDevice.getDevice().getDeviceType().getId());

        // one device per type is selected, so the other toggles of the same type are unchecked
        for(SCToggleButton deviceToggle : deviceToggles) {
            // This pass runs whether the toggle was checked or unchecked.
            boolean isSelectedControl = toggle == deviceToggle;
            SCActDevice device = (SCActDevice) deviceToggle.getTag();

            if(!isSelectedControl) {
                if (device.getDevice().getDeviceType().getId().equals(deviceType)) {
                    deviceToggle.setCheckedNoUpdate(false);
                    device.setChecked(false);
                }
            }
        }

        // for group statuses, uncheck the other toggles whose device type is in the group
        if (deviceStatusInAct.getStatus() == 5 || deviceStatusInAct.getStatus() == 6) {
            if (isChecked) { // only unselect others if the intention is to select
                for (SCToggleButton deviceToggle : deviceToggles) {
                    boolean isSelectedControl = toggle == deviceToggle;
                    SCActDevice device = (SCActDevice) deviceToggle.getTag();
                    if (!isSelectedControl) {
                        // Example: with status 5 or 6, checking a device clears every other toggle
                        // whose type id the group contains, not only those sharing the toggled
                        // device's type.
                        if (deviceStatusInAct.isDeviceTypeInGroup(device.getDevice().getDeviceType().getId())) {
                            deviceToggle.setCheckedNoUpdate(false);
                            device.setChecked(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views found here are used by refreshContent, which therefore has to run after this
        // method.
        final View rootView = inflater.inflate(R.layout.fragment_activities_device_select, container, false);
        // Set fonts
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.title_tv), Utils.boldFont);

        titleText = (TextView) rootView.findViewById(R.id.text1_tv);

        deviceContainer = (LinearLayout) rootView.findViewById(R.id.activitiesDeviceSelectLineContainerLL);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.wiz_progress_ll);

        // INVISIBLE rather than GONE, so the progress row keeps its space when hosted by
        // ActivitiesEditActivity.
        if (getMqttActivity() instanceof ActivitiesEditActivity) {
            progressLayout.setVisibility(View.INVISIBLE);
        }

        // The superclass result is ignored; the inflated root view is returned.
        super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }
}
