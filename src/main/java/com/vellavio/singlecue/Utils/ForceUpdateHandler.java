/*
 * Runs the app-version check and shows the forced-update dialog. startUpdateCheck hands itself and
 * the callback to VersionFetchTask, which can reach the package-private activity and serverClient
 * fields. showForceUpdateDialog is static and package-private, takes the handler explicitly, and
 * builds all its texts from the handler's activity.
 */
package com.vellavio.singlecue.Utils;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.communications.ServerClient;

public final class ForceUpdateHandler {
    final AppCompatActivity activity;
    final ServerClient serverClient;

    public ForceUpdateHandler(AppCompatActivity activity, ServerClient serverClient) {
        this.activity = activity;
        this.serverClient = serverClient;
    }

    static void showForceUpdateDialog(ForceUpdateHandler handler) {
        Utils.showOptionDialog(handler.activity, handler.activity.getString(R.string
                .force_update_force_msg_title), handler.activity.getString(R.string.force_update_force_msg_body),
                handler.activity.getString(R.string.force_update_update_button), new ForceUpdateClickListener(handler));
    }

    /**
     * THREAD_POOL_EXECUTOR runs the task in parallel rather than queuing it behind other serial
     * AsyncTasks; it passes no arguments.
     */
    public final void startUpdateCheck(VersionCallback callback) {
        (new VersionFetchTask(this, callback)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new
                String[0]);
    }
}
