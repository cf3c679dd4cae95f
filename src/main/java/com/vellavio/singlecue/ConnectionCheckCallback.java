/*
 * Receives the result of the connectivity check started by DeviceTypeFragment.refreshContent. When
 * online it starts BrandLoadTask for the current device type; otherwise it shows a dialog whose
 * button closes the activity.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.vellavio.singlecue.Utils.ConnectivityCallback;
import com.vellavio.singlecue.Utils.Utils;

final class ConnectionCheckCallback implements ConnectivityCallback {
    private DeviceTypeFragment brandFragment;

    ConnectionCheckCallback(DeviceTypeFragment f){
        brandFragment = f;
    }

    @Override
    public final void onConnectivityChecked(boolean isConnected) {
        // The progress bar shown by refreshContent is hidden in both cases; BrandLoadTask shows it
        // again in onPreExecute.
        brandFragment.progressBar.setVisibility(View.INVISIBLE);
        if (isConnected){
            new BrandLoadTask(brandFragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{brandFragment.deviceType.getId()});
        } else {
            final FragmentActivity a = brandFragment.getMqttActivity();
            if ((null != a) && !(a.isFinishing())) {
                Utils.showOptionDialog((AppCompatActivity)a, brandFragment.getString(R.string.conn_no_internet_msg_title), brandFragment.getString(R.string.conn_no_internet_msg_body1) + "\n\n" + brandFragment.getString(R.string.conn_no_internet_msg_body2), brandFragment.getString(R.string.ok), new FinishOnClickListener(a));
            }
        }
    }
}
