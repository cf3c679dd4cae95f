/*
 * Shows a checkbox for the confirm-channel option of the device being edited. loadDevice reads the
 * current edit device from Model, caches its short name for the title, sets the checkbox and logs
 * a device_select_settings analytics event. It runs from onCreateView and again from
 * refreshContent. onDone marks the option enabled, stores the checkbox value, writes the device
 * back to Model's list, saves to shared preferences and sends a change event. Next and swiping are
 * off, and Done is shown.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public final class ConfirmChannelFragment extends ScreenFragment {

    private SCDevice device;
    private String deviceName;
    private CheckBox confirmChannelBox;

    /** Empty constructor to support Android instantiation. */
    public ConfirmChannelFragment() {}

    private ConfirmChannelFragment(int pageNumber) {
        super(pageNumber);
    }

    public static ConfirmChannelFragment newInstance(int pageNumber) {
        ConfirmChannelFragment fragmentFirst = new ConfirmChannelFragment(pageNumber);
        return fragmentFirst;
    }

    /**
     * Needs confirmChannelBox to be bound, so onCreateView calls this only after findViewById.
     * Each call tracks the analytics event again, so every refresh sends another event.
     */
    private void loadDevice() {
        device = Model.getInstance(getMqttActivity()).getCurrentEditDevice();
        deviceName = device.getShortDeviceName(getMqttActivity());

        // Rebuilds the activity's options menu now that device and deviceName are set.
        getMqttActivity().invalidateOptionsMenu();
        confirmChannelBox.setChecked(device.isConfirmChannelSet());

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("action", "confirm_channel");
        parameters.put("type", device.getDeviceType().getId());
        parameters.put("brand", device.getBrand().getId());

        // Devices without a model send "n/a", so the model key is present in every event.
        if (device.hasModel()) {
            parameters.put("model", device.getModel().getId());
        } else {
            parameters.put("model", "n/a");
        }

        SCAnalytics.getInstance(getMqttActivity()).trackEvent("device_select_settings", parameters);
    }

    @Override
    public String getTitle() {
        // Stays null until loadDevice has run.
        return deviceName;
    }

    @Override
    public void refreshContent() {
        loadDevice();
    }

    @Override
    public boolean onDone() {
        // The enable flag is set to true on every Done, whether or not the box is checked; only
        // the set flag follows the checkbox.
        device.setIsConfirmChannelEnable(true);
        device.setIsConfirmChannelSet(confirmChannelBox.isChecked());

        Model model = Model.getInstance(getMqttActivity());
        model.updateCurrentEditDeviceToList(getMqttActivity());
        model.saveToSharePreferences(getMqttActivity());
        SCAnalytics.getInstance(getMqttActivity()).sendEvent(getMqttActivity(), "devices", "device_select_settings", "change_confirm_channel");

        return true;
    }

    @Override
    public boolean isNextVisible() {
        return false;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onPrevious() {
    }

    @Override
    public boolean isDoneVisible() {
        return true;
    }

    @Override
    public boolean isActionEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_devices_confirm_channel, container, false);

        confirmChannelBox = (CheckBox) rootView.findViewById(R.id.transmit_ok_cb);

        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.title_tv), Utils.boldFont);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.text1_tv), Utils.boldFont);

        super.onCreateView(inflater, container, savedInstanceState);

        loadDevice();

        // The toolbar title uses deviceName, which loadDevice has just set.
        Utils.setupToolbar(getMqttActivity(), deviceName);
        super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }
}
