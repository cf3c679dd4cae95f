/*
 * Watches Wi-Fi connection changes and reacts only when the phone becomes connected to the current
 * device's SSID. It then shows a toast with the network name and, 3 s later, resets the fragment's
 * executor. Scan results are ignored.
 */
package com.vellavio.singlecue;

import android.app.Activity;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.widget.Toast;

import com.vellavio.singlecue.Utils.WifiStateListener;
import com.vellavio.singlecue.Utils.WifiUtil;
import com.vellavio.singlecue.model.WifiData;

import java.util.ArrayList;

final class WifiConnectionCallback implements WifiStateListener {
    final MainFragment fragment;

    WifiConnectionCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScanResultsReady(ArrayList<WifiData> results) {
    }

    @Override
    public final void onConnectionChanged(NetworkInfo networkInfo, WifiInfo wifiInfo) {
        // Disconnections and connections to other networks fall through with no action.
        if(networkInfo.isConnected()) {
            if(WifiUtil.matchesSsid(wifiInfo.getSSID(), this.fragment.currentSingleCue.getSSID())) {
                Activity activity = this.fragment.getActivity();
                if(activity == null || activity.isFinishing()) {
                    return;
                }

                // The duration argument 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, this.fragment.getString(R.string.cnnected_to) + this.fragment.currentSingleCue.getSSID(), 0).show();
                (new Handler()).postDelayed(new WifiConnectedDelayRunnable(this), 3000L);
            }

        }
    }
}
