/*
 * Opens the missing-devices dialog for a disabled activity, reading the activity type that
 * ActivitiesAdapter stored as the overlay's tag and unboxing it to an int.
 */
package com.vellavio.singlecue;

import android.view.View;

final class DisableActivityClickListener implements View.OnClickListener {

    private ActivitiesAdapter adapter;

    DisableActivityClickListener(ActivitiesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        int activityType = (int)view.getTag();

        ActivityListFragment.showMissingDevicesDialog(adapter.fragment, activityType);
    }
}
