/*
 * WifiScanReceiver calls onScanResultsReady, through WifiUtil's listener field, with the converted
 * results of a scan, which may be an empty list.
 */
package com.vellavio.singlecue.Utils;

import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

import com.vellavio.singlecue.model.WifiData;

import java.util.ArrayList;

public interface WifiStateListener {
    void onConnectionChanged(NetworkInfo networkInfo, WifiInfo wifiInfo);

    void onScanResultsReady(ArrayList<WifiData> wifiDatas);
}
