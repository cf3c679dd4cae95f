/*
 * Click handler that starts turning Wi-Fi on: it gives the activity a new WifiUtil, then runs a
 * WifiWaitTask in the background.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.view.View;

import com.vellavio.singlecue.Utils.WifiUtil;

/**
 * Turns Wi-Fi on and waits for it in the background.
 */
final class WifiTurnOnClickListener implements View.OnClickListener {

    private WifiTurnOnActivity activity;

    WifiTurnOnClickListener(WifiTurnOnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Assigned before the task starts, because WifiWaitTask reads activity.wifiUtil in
        // onPreExecute.
        activity.wifiUtil = new WifiUtil(activity);
        WifiWaitTask wifiWaitTask = new WifiWaitTask(activity, (byte) 0);
        // The thread pool executor lets the wait run alongside other AsyncTasks instead of queuing
        // behind them.
        wifiWaitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

}
