/*
 * Starts a new LiveCheckTask2 on the thread pool executor and stores it in scanTask. It does so
 * only when connecting is false; that flag is set by the task in onPreExecute and cleared in
 * onPostExecute, so two checks never overlap.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;

final class StartLiveCheckRunnable2 implements Runnable {
    private SingleCueHotSpotConnectActivity activity;

    StartLiveCheckRunnable2(SingleCueHotSpotConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!this.activity.connecting) {
            this.activity.scanTask = new LiveCheckTask2(activity, (byte) 0);
            this.activity.scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
}
