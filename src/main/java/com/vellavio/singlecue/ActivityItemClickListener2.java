package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;

/**
 * Row click handler for ActivityListAdapter. It makes this SCActivity the current one in the
 * Model, then calls openActivitySetup() on the hosting activity.
 */
final class ActivityItemClickListener2 implements View.OnClickListener {
// ------------------------------ FIELDS ------------------------------

    private ActivityListAdapter adapter;
    private SCActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    ActivityItemClickListener2(ActivityListAdapter adapter, SCActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface View.OnClickListener ---------------------

    @Override
    public final void onClick(View view1) {
        // The cast below assumes the adapter's owner is hosted by an ActivitiesActivity.
        Model model = Model.getInstance(adapter.adapter.getActivity());
        model.setCurrentConfiguredActivity(activity);
        ((ActivitiesActivity) adapter.adapter.getActivity()).openActivitySetup();
    }
}
