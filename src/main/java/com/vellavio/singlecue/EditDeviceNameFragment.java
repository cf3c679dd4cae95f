/*
 * Screen for renaming the current edit device. refreshContent shows the device's icon and short
 * name and records an analytics event. onDone validates the typed name through isActionEnabled,
 * writes it to the device, has the Model update its list from the edit device and saves the Model.
 * refreshContent must run before onDone, because it sets the device field that onDone writes to.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.components.SCEditTextUnderLine;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public final class EditDeviceNameFragment extends ScreenFragment {

    private SCEditTextUnderLine deviceNameEdit;
    private ImageView deviceIcon;
    /**
     * Set in refreshContent; onDone renames this object before asking the Model to update its list
     * from the current edit device.
     */
    private SCDevice device;

    public EditDeviceNameFragment() { }

    private EditDeviceNameFragment(int id) {
        super(id);
    }

    public static EditDeviceNameFragment newInstance(int id) {
        return new EditDeviceNameFragment(id);
    }

    @Override
    public String getTitle() {
        return getString(R.string.device_edit_name_action_bar_title);
    }

    /**
     * Assumes the Model has an edit device with a type and a brand; a device without a model is
     * reported to analytics as "n/a".
     */
    @Override
    public void refreshContent() {
        device = Model.getInstance(getMqttActivity()).getCurrentEditDevice();
        deviceIcon.setImageResource(device.getDeviceType().getResourceImage());
        deviceNameEdit.setText(device.getShortDeviceName(getMqttActivity()));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("action", "device_name");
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
        // A rejected name returns false and leaves the device and stored data unchanged.
        if (!isActionEnabled())
            return false;

        Utils.hideKeyboardFromFocus(getMqttActivity());

        device.setUserDeviceName(deviceNameEdit.getText());
        Model model = Model.getInstance(getMqttActivity());
        // Order matters: the device is renamed first, the list is then updated from it, and only
        // then is the whole Model saved.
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

    /**
     * Asks the Model whether the typed name is valid; on rejection the field shows the name-in-use
     * error. Every successful check sends an analytics event, and onDone runs this check on each
     * call.
     */
    @Override
    public boolean isActionEnabled() {
        Model model = Model.getInstance(getMqttActivity());
        if (model.isDeviceNameValid(deviceNameEdit.getText().toString()) == false) {
            deviceNameEdit.setError(getString(R.string.name_already_in_use));
            return false;
        }
        SCAnalytics.getInstance(getMqttActivity()).sendEvent(getMqttActivity(), "devices", "device_select_settings", "change_name");
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_devices_edit_name, container, false);
        deviceNameEdit = (SCEditTextUnderLine) view.findViewById(R.id.device_name_etul);
        deviceIcon = (ImageView) view.findViewById(R.id.dev_icon_iv);

        Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.device_name_title_tv), Utils.boldFont);

        super.onCreateView(inflater, container, savedInstanceState);

        // The toolbar title comes from the string resource here, so it does not depend on
        // refreshContent having run.
        Utils.setupToolbar(getMqttActivity(), getString(R.string.device_edit_name_action_bar_title));

        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }
}
