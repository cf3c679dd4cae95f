/*
 * Handles a tap on an input's tested label by sending that input's code again, without changing
 * its tested flag or redrawing the list. Like InputTestClickListener, it first selects the row's
 * input when nothing is selected. It then starts a SendCodeTask on the thread pool executor and
 * records the same "activity_input_screen_test" analytics event.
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

final class TestButtonClickListener implements View.OnClickListener {

    private InputListAdapter adapter;
    private OnToggleChangeListener toggleListener;
    private Function function;

    TestButtonClickListener(InputListAdapter adapter, OnToggleChangeListener toggleListener, Function function) {
        this.adapter = adapter;
        this.toggleListener = toggleListener;
        this.function = function;
    }

    @Override
    public final void onClick(View v) {
        boolean hasSelected = false;
        // A selection already made, even of another input, is kept; only an empty selection is
        // filled with this input.
        for (Function source : this.adapter.fragment.inputSources) {
            if (source.isSelected()) {
                hasSelected = true;
                break;
            }
        }
        if (!hasSelected) {
            this.toggleListener.onToggleChanged(null, true);
        }
        // Needs fragment.codeset to be non-null and to hold a code for this id, which getView
        // checks before it counts the input as testable.
        Code testCode = this.adapter.fragment.codeset.getCode(this.function.getId());
        new SendCodeTask(this.adapter.fragment, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Code[]{testCode});
        // The event is the same for a first test and a repeat.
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
