/*
 * Watches Wi-Fi network state broadcasts while a connection started by connectToNetwork is
 * pending. It acts only while the owning WifiUtil still has both a pending SSID and this receiver
 * set, and only when the current Wi-Fi SSID matches the pending one. On a full connection it
 * unregisters itself, clears both fields and, on API 23 and up, binds the process to the matching
 * network; every matching broadcast is also forwarded to the listener.
 */
package com.vellavio.singlecue.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

public class WifiUtil$WifiConnectionReceiver extends BroadcastReceiver
{
	private WifiUtil wifiUtil;

	public WifiUtil$WifiConnectionReceiver(WifiUtil wifiUtil)
	{
		super();
		this.wifiUtil=wifiUtil;
	}

	
	@Override
	public void onReceive(Context context, Intent intent)
	{
	    if (intent!=null)
	    {
	    	NetworkInfo extraInfo=(NetworkInfo) intent.getParcelableExtra("networkInfo");
	    	Log.e("WifiUtil", "onReceive NetworkInfo unconditional "+extraInfo.toString());
	    }
	    if ((wifiUtil.pendingSsid!=null) && (wifiUtil.connectionReceiver!=null))
	    {
	    	NetworkInfo extraInfo=(NetworkInfo) intent.getParcelableExtra("networkInfo");
	    	if (extraInfo!=null)
	    	{
		    	WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		    	WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		    	Log.e("WifiUtil", "onReceive WifiInfo: "+wifiInfo.getSSID()+", "+wifiInfo.toString());
	    		
	    		if (WifiUtil.matchesSsid(wifiInfo.getSSID(), wifiUtil.pendingSsid))
	    		{
	    		
	    	    // Both checks must hold, so intermediate states such as authenticating or
	    	    // obtaining an address leave the watch running.
	    	    if ((extraInfo.isConnected()) && (extraInfo.getDetailedState().compareTo(NetworkInfo.DetailedState.CONNECTED)==0))
	    	    {
	    	    	try
	    	    	{
						wifiUtil.context.unregisterReceiver(wifiUtil.connectionReceiver);	    	    		
	    	    	}
	    	    	catch (Throwable e)
	    	    	{
	    	    		
	    	    	}
	    	    	// Clearing both fields makes later broadcasts ignored even if unregistering
	    	    	// failed.
	    	    	wifiUtil.connectionReceiver=null;
	    	    	wifiUtil.pendingSsid=null;
	    	    	if (Build.VERSION.SDK_INT >= 23)
	    	    	{
		    	    	Network match = wifiUtil.findNetworkByInfo(extraInfo);
		    	    	wifiUtil.bindProcessToNetwork2(match);
	    	    	}
	    	    }
	    	    if (wifiUtil.listener!=null)
	    	    	wifiUtil.listener.onConnectionChanged(extraInfo, wifiInfo);
	    		}
	    	}
	    }
		
	}
}
