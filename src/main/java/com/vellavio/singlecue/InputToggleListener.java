/*
 * Makes one input the selected source for the fragment's current device when its row is toggled or
 * its name is tapped. It then redraws the list, re-evaluates the menu and records an analytics
 * event. Neither the toggle nor isOn is read, so every call selects this input; callers pass a
 * null toggle.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;
import com.vellavio.singlecue.model.ActivityDefaultType;
import com.vellavio.singlecue.model.Function;

import java.util.HashMap;
import java.util.Map;

final class InputToggleListener implements OnToggleChangeListener {

    private InputListAdapter adapter;
    private Function function;

    InputToggleListener(InputListAdapter adapter, Function function) {
        this.adapter = adapter;
        this.function = function;
    }

    @Override
    public final void onToggleChanged(ToggleImageButton toggle, boolean isOn) {
        // Clearing every entry first leaves this function as the only selected one in
        // inputSources, so the list shows a single checked row.
        for (Function source : this.adapter.fragment.inputSources) {
            source.setSelected(false);
        }
        this.function.setSelected(true);
        this.adapter.fragment.selectedDevice.setInputSource(this.function);

        this.adapter.notifyDataSetChanged();
        // Setting inputsLoaded before invalidating the menu lets isNextVisible and isDoneVisible
        // see the selection.
        this.adapter.fragment.inputsLoaded = true;
        this.adapter.fragment.getMqttActivity().invalidateOptionsMenu();
        SCAnalytics tracker = SCAnalytics.getInstance(this.adapter.fragment.getMqttActivity());
        Map<String, Object> eventProperties = new HashMap<String, Object>();
        eventProperties.put("num_of_inputs", this.adapter.fragment.inputSources.size());
        eventProperties.put("input_selected", this.function.getId());
        eventProperties.put("model", this.adapter.fragment.selectedDevice.getDevice().getModel().getId());
        eventProperties.put("type", this.adapter.fragment.selectedDevice.getDevice().getDeviceType().getId());
        eventProperties.put("brand", this.adapter.fragment.selectedDevice.getDevice().getBrand().getId());
        eventProperties.put("activity_type", ActivityDefaultType.getActivityTypeId(adapter.fragment.activity.getType()));
        tracker.trackEvent("activity_input_screen_select", eventProperties);
    }
}
