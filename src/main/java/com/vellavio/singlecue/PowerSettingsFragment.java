/*
 * Power settings screen for the current edit device, with two exclusive toggles for the power
 * setting, labels coloured to match, and a power-control checkbox. refreshContent loads the device
 * and shows its state. The toggle listeners and the checkbox listener then write each change
 * directly into that same device object. Persistence happens only in onDone, which pushes the
 * edited device into the Model's list and saves the Model.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.components.ToggleImageButton;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public final class PowerSettingsFragment extends ScreenFragment {

    /**
     * Package-visible for DiscreteToggleListener and ContinuousToggleListener, which set both
     * buttons on each change.
     */
    ToggleImageButton discreteToggle;
    ToggleImageButton continuousToggle;
    private LinearLayout toggleContainer;
    private TextView continuousLabel;
    private TextView discreteLabel;
    private CheckBox powerCheckBox;
    /**
     * Set from the device's short name only in refreshContent; getTitle returns it.
     */
    private String title;
    /**
     * Package-visible edit device shared with the listeners, which change its power setting and
     * power control in place.
     */
    SCDevice device;

    public PowerSettingsFragment() { }

    private PowerSettingsFragment(int id) {
        super(id);
    }

    public static PowerSettingsFragment newInstance(int id) {
        return new PowerSettingsFragment(id);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void refreshContent() {
        device = Model.getInstance(getMqttActivity()).getCurrentEditDevice();
        title = device.getShortDeviceName(getMqttActivity());
        // A stored value of 2 selects the discrete toggle; any other value selects continuous.
        // Example: getPowerSettings() returns 1, so discrete is unchecked, continuous is checked,
        // and updateLabelColors(false) makes the continuous label white.
        discreteToggle.setCheckedNoUpdate(device.getPowerSettings() == 2);
        continuousToggle.setCheckedNoUpdate(device.getPowerSettings() != 2);
        updateLabelColors(device.getPowerSettings() == 2);
        // The stored value is shown before this refresh's listener is attached; a listener left
        // from an earlier refresh writes the same value back.
        powerCheckBox.setChecked(device.isPowerControl());
        powerCheckBox.setOnCheckedChangeListener(new PowerControlListener(this));
        discreteToggle.setCheckedNoUpdate(device.getPowerSettings() == 2);
        continuousToggle.setCheckedNoUpdate(device.getPowerSettings() != 2);
        updateLabelColors(device.getPowerSettings() == 2);
        // The toggle row is visible only when the device reports that a power setting must be
        // chosen.
        toggleContainer.setVisibility(Utils.booleanToVisibility(device.isNeedToSelectPowerSettings()));
        // Tracks the screen visit with type, brand and model ids, using "n/a" for a device without
        // a model.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("action", "power_settings");
        map.put("type", device.getDeviceType().getId());
        map.put("brand", device.getBrand().getId());
        if (device.hasModel()) {
            map.put("model", device.getModel().getId());
        } else {
            map.put("model", "n/a");
        }
        SCAnalytics.getInstance(getMqttActivity()).trackEvent("device_select_settings", map);
    }

    @Override
    public boolean onDone() {
        // Nothing is validated here: the listeners have already changed the device, so this only
        // updates the Model's list and saves.
        Utils.hideKeyboardFromFocus(getMqttActivity());

        Model model = Model.getInstance(getMqttActivity());
        model.updateCurrentEditDeviceToList(getMqttActivity());
        model.saveToSharePreferences(getMqttActivity());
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
        View view = inflater.inflate(R.layout.fragment_devices_edit_power_settings, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        Utils.setupToolbar(getMqttActivity(), title);
        Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.title_tv), Utils.boldFont);
        Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.text1_tv), Utils.boldFont);
        toggleContainer = (LinearLayout) view.findViewById(R.id.toggel_dscrt_ll);
        powerCheckBox = (CheckBox) view.findViewById(R.id.power_contrl_cb);
        discreteToggle = (ToggleImageButton) view.findViewById(R.id.discrete_tib);
        continuousToggle = (ToggleImageButton) view.findViewById(R.id.toggel_tib);
        discreteLabel = (TextView) view.findViewById(R.id.discrete_tv);
        continuousLabel = (TextView) view.findViewById(R.id.toggel_tv);
        discreteToggle.setOnCheckedChangeListener(new DiscreteToggleListener(this));
        continuousToggle.setOnCheckedChangeListener(new ContinuousToggleListener(this));
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * true makes the discrete label white and the continuous label gray; false does the reverse.
     * Called by refreshContent and by both toggle listeners.
     */
    void updateLabelColors(boolean discreteSelected) {
        if (discreteSelected == true) {
            discreteLabel.setTextColor(getResources().getColor(R.color.white));
            continuousLabel.setTextColor(getResources().getColor(R.color.gray));
        } else {
            discreteLabel.setTextColor(getResources().getColor(R.color.gray));
            continuousLabel.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
