/*
 * Receives loaded Nest thermostats and moves the follow-up onto the UI thread. A refresh callback
 * leads to showNestDeauthDialog. A non-null list goes to the model to find Nest devices to remove,
 * which the fragment then handles; a null list is only logged.
 */
package com.vellavio.singlecue;

import android.app.Activity;
import android.util.Log;

import com.vellavio.singlecue.Utils.ThermostatsListener;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.nest.Thermostats;

import java.util.List;

final class NestThermostatsListener implements ThermostatsListener {
    final MainFragment fragment;

    NestThermostatsListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onThermostatsLoaded(Thermostats thermostats, boolean refresh) {
        // refresh takes precedence, so thermostats is not looked at in that case.
        if(refresh) {
            Activity activity = this.fragment.getActivity();
            // Posting is skipped when the fragment has no activity.
            if(activity != null) {
                activity.runOnUiThread(new RefreshNestRunnable(this));
            }
        } else if(thermostats != null) {
            String tag = "NEST";
            Object[] args = new Object[]{thermostats == null?"":thermostats.toString()};
            Log.e(tag, String.format("thermostats: %s", args));
            List<SCDevice> devicesToRemove = Model.getInstance(this.fragment.getActivity()).getNestDevicesToBeRemoved(thermostats);
            Activity activity = this.fragment.getActivity();
            if(activity != null) {
                activity.runOnUiThread(new RemoveNestDevicesRunnable(this, devicesToRemove));
            }
        } else {
            Log.e("NEST", "thermostats: empty");
        }

    }
}
