/*
 * Confirm handler for deleting an activity from the list. It deletes the activity from the shared
 * Model, reloads the fragment's list and redraws the adapter, saves the model, and flags the
 * device as needing a sync. It then reports the change through two analytics calls.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;

import java.util.HashMap;
import java.util.Map;

final class DeleteActivityClickListener implements DialogInterface.OnClickListener {
    private ActivitySwipeMenuListener adapterHolder;
    private SCActivity activity;
    private String source;

    /**
     * source is passed through unchanged as the label of the sendEvent analytics call.
     */
    DeleteActivityClickListener(ActivitySwipeMenuListener holder, SCActivity naturalActivity, String source) {
        this.adapterHolder = holder;
        this.activity = naturalActivity;
        this.source = source;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Model.getInstance(adapterHolder.fragment.getActivity()).deleteActivity(adapterHolder.fragment.getActivity(), this.activity);
        // The list is refreshed before notifyDataSetChanged, so the adapter redraws from the
        // updated data.
        this.adapterHolder.fragment.refreshActivities();
        this.adapterHolder.fragment.adapter.notifyDataSetChanged();
        Model.getInstance(adapterHolder.fragment.getActivity()).saveToSharePreferences(adapterHolder.fragment.getActivity());
        Model.getInstance(adapterHolder.fragment.getActivity()).setSyncDirtyFlag(adapterHolder.fragment.getActivity());
        SCAnalytics.getInstance(adapterHolder.fragment.getActivity()).sendEvent(adapterHolder.fragment.getMqttActivity(), "activities", "activity_list_changed", this.source, Long.valueOf(0L));
        Map<String, Object> properties = new HashMap<>();
        properties.put("action", "deleted");
        properties.put("type", this.activity.getTypeId());
        // Read after deleteActivity has run, so it gives the count as it stands after the
        // deletion.
        properties.put("num_of_activities", Integer.valueOf(Model.getInstance(this.adapterHolder.fragment.getActivity()).getActivities().getList().size()));
        SCAnalytics.getInstance(this.adapterHolder.fragment.getActivity()).trackEvent("activities_list_changed", properties);
    }
}
