/*
 * Click handler that forwards any tap to onActionClicked of the host screen; the cast assumes the
 * fragment's getMqttActivity returns an ActivitiesActivity.
 */
package com.vellavio.singlecue;

import android.view.View;

final class ActivitiesClickListener implements View.OnClickListener {
    private ActivitiesFragment fragment;

    ActivitiesClickListener(ActivitiesFragment fragment_) {
        super();
        this.fragment = fragment_;
    }

    @Override
    public final void onClick(View v) {
        ((ActivitiesActivity) this.fragment.getMqttActivity()).onActionClicked();
    }
}
