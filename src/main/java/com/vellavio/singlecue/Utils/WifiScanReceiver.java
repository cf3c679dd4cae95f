/*
 * Handles the scan-results broadcast for a WifiUtil. On the first broadcast while scanning is set,
 * it unregisters WifiUtil's scanReceiver, copies each ScanResult into a WifiData, saves the list
 * and passes it to the listener. It shares the scanning flag and the scanReceiver field with
 * WifiUtil. Clearing scanning first makes any later broadcast return at once.
 */
package com.vellavio.singlecue.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.util.Log;

import com.vellavio.singlecue.model.WifiData;

import java.util.ArrayList;
import java.util.List;

final class WifiScanReceiver extends BroadcastReceiver {
    private WifiUtil wifiUtil;

    WifiScanReceiver(WifiUtil wifiUtil) {
        this.wifiUtil = wifiUtil;
    }

    @Override
    public final void onReceive(Context c, Intent intent) {
        if (wifiUtil.scanning) {
            wifiUtil.scanning = false;
            // When WifiUtil holds no receiver, the results are not read and nothing is reported.
            if (wifiUtil.scanReceiver != null) {
                try {
                    // Errors from unregistering, such as IllegalArgumentException for a receiver
                    // that is no longer registered, are swallowed so result handling still goes
                    // ahead.
                    wifiUtil.context.unregisterReceiver(wifiUtil.scanReceiver);
                } catch (Throwable e) {
                }

                wifiUtil.scanReceiver = null;
                ArrayList<WifiData> wifiDatas = new ArrayList<>();
                List<ScanResult> results = wifiUtil.wifiManager.getScanResults();
                Log.e("WifiUtil", "scan result size: " + results.size());
                for (int i = 0; i < results.size(); i++) {
                    // Only SSID, BSSID, capabilities, frequency and signal level are copied; other
                    // ScanResult fields are dropped.
                    WifiData wifiData = new WifiData();
                    wifiData.setSSID(results.get(i).SSID);
                    wifiData.setBSSID(results.get(i).BSSID);
                    wifiData.setCapabilities(results.get(i).capabilities);
                    wifiData.setFrequency(results.get(i).frequency);
                    wifiData.setLevel(results.get(i).level);
                    wifiDatas.add(wifiData);
                    Log.e("WifiUtil", "scan data: " + results.get(i).SSID + " , " + results.get(i).toString());
                }
                // The list is saved for connectToNetwork's security lookup before the optional
                // listener gets it. An empty scan gives an empty list.
                wifiUtil.saveConnections(wifiDatas);
                if (wifiUtil.listener != null) {
                    wifiUtil.listener.onScanResultsReady(wifiDatas);
                }
            }
        }
    }
}
