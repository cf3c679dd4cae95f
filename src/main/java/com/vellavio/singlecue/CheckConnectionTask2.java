/*
 * Checks the current active SingleCue on a background thread and keeps the activity's Done action
 * blocked while the check runs. onPreExecute sets doneBlocked and rebuilds the options menu.
 * doInBackground then queries a SettingsStore made for the device. onPostExecute clears the flag
 * and rebuilds the menu again, whatever the check returned.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;

import com.vellavio.singlecue.communications.SettingsStore;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

final class CheckConnectionTask2 extends AsyncTask<Void, Void, Object> {
    private SingleCueCheckoutViewActivity activity;
    
    private CheckConnectionTask2(SingleCueCheckoutViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected final String doInBackground(Void[] params) {
        SingleCue singleCue = Model.getInstance(this.activity).getCurrentActiveSingleCue();
        SettingsStore deviceConnection = android.support.design.widget.DeviceConnectionFactory.create(this.activity, singleCue.isSupportIot(this.activity), singleCue.getSerialNum());
        // Yields "OK" when isHidden passes for the device's IP URL, and otherwise the store's own
        // error text.
        return deviceConnection.isHidden(singleCue.getIpUrl()) ? "OK" : deviceConnection.getError();
    }
    
    @Override
    protected final void onPreExecute() {
        this.activity.doneBlocked = true;
        this.activity.invalidateOptionsMenu();
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        this.activity.doneBlocked = false;
        this.activity.invalidateOptionsMenu();
    }

    CheckConnectionTask2(SingleCueCheckoutViewActivity activity, byte marker) {
        this(activity);
    }
}
