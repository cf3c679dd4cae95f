/*
 * Handles a tap on an input's test link. It marks the input tested, makes sure some input is
 * selected, sends the input's code to the device in the background and records an analytics event.
 * If nothing is selected yet, the row's toggle listener selects this input, so testing also picks
 * it. SendCodeTask runs on the thread pool executor, so several tests can be in flight at once.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.view.View;

import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.model.ActivityDefaultType;
import com.vellavio.singlecue.model.Code;
import com.vellavio.singlecue.model.Function;

import java.util.HashMap;
import java.util.Map;

final class InputTestClickListener implements View.OnClickListener {

    private InputListAdapter adapter;
    private Function function;
    private OnToggleChangeListener toggleListener;

    InputTestClickListener(InputListAdapter adapter, Function function, OnToggleChangeListener listener) {
        this.adapter = adapter;
        this.function = function;
        this.toggleListener = listener;
    }

    @Override
    public final void onClick(View v) {
        this.function.setTested(true);
        // Rebinding redraws the row so its test and tested labels reflect the new tested flag.
        this.adapter.notifyDataSetChanged();
        boolean hasSelected = false;
        for (Function source : this.adapter.fragment.inputSources) {
            if (source.isSelected()) {
                hasSelected = true;
                break;
            }
        }
        if (!hasSelected) {
            this.toggleListener.onToggleChanged(null, true);
        }
        // Requires fragment.codeset to be non-null and to hold this input's code, which is what
        // getView checks before it counts the input as testable.
        Code testCode = this.adapter.fragment.codeset.getCode(this.function.getId());
        new SendCodeTask(this.adapter.fragment, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Code[]{testCode});
        SCAnalytics tracker = SCAnalytics.getInstance(this.adapter.fragment.getMqttActivity());
        Map<String, Object> eventProperties = new HashMap<String, Object>();
        eventProperties.put("num_of_inputs", this.adapter.fragment.inputSources.size());
        eventProperties.put("input_tested", this.function.getId());
        eventProperties.put("model", this.adapter.fragment.selectedDevice.getDevice().getModel().getId());
        eventProperties.put("brand", this.adapter.fragment.selectedDevice.getDevice().getBrand().getId());
        eventProperties.put("type", this.adapter.fragment.selectedDevice.getDevice().getDeviceType().getId());
        eventProperties.put("activity_type", ActivityDefaultType.getActivityTypeId(adapter.fragment.activity.getType()));
        tracker.trackEvent("activity_input_screen_test",
                eventProperties);
    }
}
