/*
 * Handles a click on an activity row's main layout, acting only when the clicked view has no tag:
 * it gives the activity a free color number from the Model, makes it the current configured
 * activity and opens activity setup through the host ActivitiesActivity.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;

final class AddActivityClickListener implements View.OnClickListener {

    private ActivitiesAdapter adapter;
    private SCActivity activity;

    AddActivityClickListener(ActivitiesAdapter adapter, SCActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The color is assigned before the activity is stored, so setup starts with it set.
        if(view.getTag() == null) {
            activity.setColorNumber(Model.getInstance(adapter.fragment.getActivity()).getFreeColorNum());
            Model.getInstance(adapter.fragment.getMqttActivity()).setCurrentConfiguredActivity(activity);
            ((ActivitiesActivity) adapter.fragment.getMqttActivity()).openActivitySetup();
        }
    }
}
