package com.vellavio.singlecue.host;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Pair;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone's Wi-Fi radio, on Robolectric's WifiManager and ConnectivityManager
 * shadows. A scan finds the unit's hot spot "singlecueAP" and the home networks the unit sees
 * (UnitStandIn.scanList); the phone starts on the first of them. When the app enables a configured
 * network (WifiManager.enableNetwork), the next tick() joins it: connection info, the active Wi-Fi
 * network and a NETWORK_STATE_CHANGED broadcast, as the system would.
 */
public final class Radio {
    public static final String HOT_SPOT = "singlecueAP";
    /** The SSID the phone is on, unquoted; null: not connected. */
    public static volatile String joined;
    private static Object lastEnabled;

    private Radio() {
    }

    /** Wi-Fi on, the scan results, and the phone on the first home network. */
    public static void start(Context context) throws Exception {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        List<ScanResult> results = new ArrayList<>();
        results.add(ShadowScanResult.newInstance(HOT_SPOT, "02:00:00:00:5c:01", "[WPA2-PSK-CCMP][ESS]", -40, 2412));
        for (int i = 0; i < Stands.unit.scanList.length(); i++) {
            JSONObject network = Stands.unit.scanList.getJSONObject(i);
            results.add(ShadowScanResult.newInstance(network.getString("ssid"), "02:00:00:00:00:0" + (i + 1),
                    network.getString("security"), network.getInt("level"), 2437));
        }
        shadowOf(wifi).setScanResults(results);
        lastEnabled = shadowOf(wifi).getLastEnabledNetwork();
        join(context, Stands.unit.scanList.getJSONObject(0).getString("ssid"));
    }

    /** Joins the network the app enabled last, if that is new. */
    public static void tick() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        Pair<Integer, Boolean> enabled = shadowOf(wifi).getLastEnabledNetwork();
        if (enabled != null && enabled != lastEnabled) {
            lastEnabled = enabled;
            WifiConfiguration config = shadowOf(wifi).getWifiConfiguration(enabled.first);
            if (config != null && config.SSID != null) {
                join(context, config.SSID.replace("\"", ""));
            }
        }
    }

    /** The phone is now on ssid: connection info, network state, the broadcast. */
    public static void join(Context context, String ssid) {
        joined = ssid;
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setRssi(-45);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network).setExtraInfo("\"" + ssid + "\"");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network net = ShadowNetwork.newInstance(100 + Math.abs(ssid.hashCode() % 1000));
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).addNetwork(net, network);
        shadowOf(cm).setActiveNetworkInfo(network);
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network).putExtra(WifiManager.EXTRA_WIFI_INFO, info));
    }
}
