/*
 * Starts one IsLiveCheckTask for the Wi-Fi connection screen.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.util.Log;

final class WfIsLiveRunnable implements Runnable {
	private SingleCueWFConnectedActivity activity;

	WfIsLiveRunnable(SingleCueWFConnectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Log.e("connect", "sendIsLiveToSCDeviceOverIot");
		// The thread-pool executor runs this task alongside other AsyncTasks instead of queueing
		// it on the default serial executor.
		new IsLiveCheckTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
