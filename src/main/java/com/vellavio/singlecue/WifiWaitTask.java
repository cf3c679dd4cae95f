package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.view.View;

import com.vellavio.singlecue.Utils.Utils;

/**
 * Enables Wi-Fi and polls up to 10 times until it is on. Then hides the progress bar and
 * either continues with {@link WifiTurnOnActivity#checkMobileVersion()} or shows an error.
 */
final class WifiWaitTask extends AsyncTask {

    private WifiTurnOnActivity activity;

    private WifiWaitTask(WifiTurnOnActivity activity) {
        this.activity = activity;
    }

    WifiWaitTask(WifiTurnOnActivity activity, byte unused) {
        this(activity);
    }

    @Override
    protected final void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
        // Wi-Fi is enabled on the UI thread before polling starts, so doInBackground only waits.
        activity.wifiUtil.enableWifi();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // This makes at most 10 Utils.sleepBriefly calls and stops early once Wi-Fi reports
        // enabled.
        for (int i = 0; i < 10; i++) {
            Utils.sleepBriefly();

            if (activity.wifiUtil.isWifiEnabled()) {
                break;
            }
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        activity.progressBar.setVisibility(View.GONE);

        // The state is read again here rather than returned, so an enable after the last poll
        // still counts.
        if (!activity.wifiUtil.isWifiEnabled()) {
            activity.showWifiTurnOnError();
        } else {
            activity.checkMobileVersion();
        }
    }

}
