/*
 * Starts an AWS IoT connection when the name screen is clicked, but only when the activity is not
 * already Connected and the phone reports a network connection; otherwise the click has no effect.
 */
package com.vellavio.singlecue;

import android.view.View;

import com.vellavio.singlecue.Utils.WifiUtil;
import com.vellavio.singlecue.communications.ConnectionState;

final class ConnectClickListener implements View.OnClickListener {
    private SingleCueSCNameActivity activity;

    ConnectClickListener(SingleCueSCNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.commStatus != ConnectionState.Connected && WifiUtil.isNetworkConnected(this.activity)) {
            this.activity.connectToAwsIot();
        }

    }
}
