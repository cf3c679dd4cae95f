/*
 * Handles a click on an activity row's add button by storing its activity as the Model's current
 * configured activity and then asking the host to open activity setup; the cast requires the
 * fragment to be hosted by an ActivitiesActivity.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;

final class ActivityItemClickListener implements View.OnClickListener {

    private ActivitiesAdapter adapter;
    private SCActivity activity;

    ActivityItemClickListener(ActivitiesAdapter adapter, SCActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Model.getInstance(adapter.fragment.getMqttActivity()).setCurrentConfiguredActivity(activity);
        ((ActivitiesActivity) adapter.fragment.getMqttActivity()).openActivitySetup();
    }
}
