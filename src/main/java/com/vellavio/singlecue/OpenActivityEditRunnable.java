/*
 * Runnable that makes the given activity entry the current edit target in the shared Model, then
 * opens the activities edit screen from the swipe-menu listener's fragment. The Model is set
 * first, so it already holds the entry when the edit screen starts.
 */
package com.vellavio.singlecue;

import android.content.Intent;

import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;

final class OpenActivityEditRunnable implements Runnable {
    private ActivitySwipeMenuListener owner;
    private SCActivity activity;

    OpenActivityEditRunnable(ActivitySwipeMenuListener owner, SCActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Model.getInstance(this.owner.fragment.getMqttActivity()).setCurrentEditActivity(this.activity);
        Intent intent = new Intent(this.owner.fragment.getMqttActivity(), ActivitiesEditActivity.class);
        this.owner.fragment.startActivity(intent);
    }
}
