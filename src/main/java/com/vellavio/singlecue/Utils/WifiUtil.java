/*
 * Wraps the Wi-Fi and connectivity services for joining, watching and binding to networks.
 * connectToNetwork removes any stored configuration for an SSID and builds a new one, taking its
 * security from saved WifiData or from whether a password was given. It adds and enables that
 * configuration and leaves pendingSsid and connectionReceiver set, so the receiver can finish once
 * a broadcast reports a connection. Networks are matched to a NetworkInfo by comparing extra info
 * across all networks, and the whole process is bound to one only on API 23 and up. Saved
 * connections and the last SSID live in SharedPreferences.
 */
package com.vellavio.singlecue.Utils;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.vellavio.singlecue.model.SingleCue;
import com.vellavio.singlecue.model.WifiData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public final class WifiUtil
{
	WifiManager wifiManager;
	Context context;
	/**
	 * Set together with pendingSsid by connectToNetwork; the receiver acts only while both are
	 * non-null, and both are cleared by the receiver on connection or by stopConnectionWatch.
	 */
	WifiUtil$WifiConnectionReceiver connectionReceiver;
	WifiScanReceiver scanReceiver;
	String pendingSsid;
	WifiStateListener listener;
	/**
	 * Set by startScan; isScanReady reports its negation.
	 */
	boolean scanning;

	/**
	 * Returns the first network whose extra info equals the given one's, or null below API 21. A
	 * candidate without extra info throws, which ends the search and returns null;
	 * findNetworkByInfo skips such candidates instead.
	 */
	@TargetApi(21) private static Network findNetworkMatching(Context context, NetworkInfo myNetworkInfo)
	{
		Network match = null;
		
		if (android.os.Build.VERSION.SDK_INT >= 21)
		{
		try
		{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE);
		Network[] allNetworks = cm.getAllNetworks();
		Network matchNetwork=null;
		for (int i=0; i<allNetworks.length; i+=1)
		{
			matchNetwork=allNetworks[i];
			NetworkInfo myNetworkInfo2 = cm.getNetworkInfo(matchNetwork);
			if ((myNetworkInfo2!=null) && (myNetworkInfo2.getExtraInfo().equals(myNetworkInfo.getExtraInfo())))
			{
				match=matchNetwork;
				break;
			}
		}
		}
		catch (Exception e)
		{
		}
		}
		return match;
	}

	/**
	 * Binding routes the whole process's network traffic through the given network; a null network
	 * only logs and leaves any earlier binding in place.
	 */
	@TargetApi(23) private static void bindProcessToNetworkWithContext(Context context, Network match)
	{
		if (android.os.Build.VERSION.SDK_INT >= 23)
		{
			if (match!=null)
			{
			    Log.e("WifiUtil","bindProcessToNetwork: "+match.toString());
			    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE);
			    boolean result=connectivityManager.bindProcessToNetwork(match);
			    Log.e("WifiUtil","bindProcessToNetwork result: "+result);
			}
			else
			    Log.e("WifiUtil","bindProcessToNetwork - null");
		}
	}
	
	/**
	 * Same binding as bindProcessToNetworkWithContext, but using this instance's context; the
	 * connection receiver calls it after a confirmed connection.
	 */
	@TargetApi(23) public void bindProcessToNetwork2(Network match)
	{
		if (android.os.Build.VERSION.SDK_INT >= 23)
		{
			if (match!=null)
			{
			    Log.e("WifiUtil","bindProcessToNetwork: "+match.toString());
			    ConnectivityManager connectivityManager =(ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE);
			    boolean result=connectivityManager.bindProcessToNetwork(match);
			    Log.e("WifiUtil","bindProcessToNetwork result: "+result);
			}
			else
			    Log.e("WifiUtil","bindProcessToNetwork - null");
		}
	}

	/**
	 * Stores the list as JSON under COMM/CONNECTIONS, the key that loadSavedConnections reads;
	 * commit writes synchronously.
	 */
	void saveConnections(ArrayList<WifiData> connections)
	{
		String json = new Gson().toJson(connections);
		context.getSharedPreferences("COMM", Context.MODE_PRIVATE).edit().putString("CONNECTIONS", json).commit();
	}
	
	/**
	 * WifiInfo reports SSIDs wrapped in double quotes, so a bare name also matches its quoted
	 * form: Cue matches both Cue and "Cue", in either argument order, while a null on either side
	 * never matches.
	 */
	public static boolean matchesSsid(String ssid1, String ssid2)
	{
		return (ssid1!=null && ssid2!=null && (ssid1.equals(ssid2) || ssid1.equals("\""+ssid2+"\"") || ssid2.equals("\""+ssid1+"\"")));
	}
	
	/**
	 * On API 21 and up any connected network counts; below that Wi-Fi is tried first, then mobile,
	 * then the active network.
	 */
	public static boolean isNetworkConnected(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE);
		boolean connected = false;
		if (android.os.Build.VERSION.SDK_INT >= 21)
		{
			Network[] allNetworks = connectivityManager.getAllNetworks();
			Network matchNetwork=null;
			for (int i=0; i<allNetworks.length; i+=1)
			{
				matchNetwork=allNetworks[i];
				NetworkInfo myNetworkInfo = connectivityManager.getNetworkInfo(matchNetwork);
				if ((myNetworkInfo!=null) && (myNetworkInfo.isConnected()))
				{
					connected = true;
					break;
				}
			}
		}
		else
		{
			NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo!=null && networkInfo.isConnected())
				connected = true;
			else 
			{
				networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (networkInfo!=null && networkInfo.isConnected())
					connected = true;
				else
				{
				    networkInfo = connectivityManager.getActiveNetworkInfo();
					if (networkInfo!=null && networkInfo.isConnected())
						connected = true;
				}
			}
		}
		return connected;
	}

	/**
	 * Does nothing below API 23. Because the loop does not stop early, the last connected Wi-Fi
	 * and the last connected mobile network it sees are kept; the chosen network is then looked up
	 * again by extra info before binding.
	 */
	public static void bindToConnectedNetwork(Context context)
	{
		if (android.os.Build.VERSION.SDK_INT >= 23)
		{
		    ConnectivityManager connectivityManager =(ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE);
		    NetworkInfo wifiNetworkInfo = null;
		    NetworkInfo mobileNetworkInfo = null;
			Network[] allNetworks = connectivityManager.getAllNetworks();
			Network matchNetwork=null;
			for (int i=0; i<allNetworks.length; i+=1)
			{
				matchNetwork=allNetworks[i];
				NetworkInfo myNetworkInfo2 = connectivityManager.getNetworkInfo(matchNetwork);
				if (myNetworkInfo2!=null)
				{
			    	if ((myNetworkInfo2.getType()==ConnectivityManager.TYPE_WIFI) && (myNetworkInfo2.isConnected()) && (myNetworkInfo2.getDetailedState().compareTo(NetworkInfo.DetailedState.CONNECTED)==0))
			    	{
			    		wifiNetworkInfo = myNetworkInfo2;
			    	}
			    	else if ((myNetworkInfo2.getType()==ConnectivityManager.TYPE_MOBILE) && (myNetworkInfo2.isConnected()) && (myNetworkInfo2.getDetailedState().compareTo(NetworkInfo.DetailedState.CONNECTED)==0))
			    	{
			    		mobileNetworkInfo = myNetworkInfo2;
			    	}
				}
			}
			
		    // A connected Wi-Fi network is preferred over mobile data
		    if (wifiNetworkInfo!=null)
		    	bindProcessToNetworkWithContext(context, findNetworkMatching(context, wifiNetworkInfo));
		    else if (mobileNetworkInfo!=null)
		    	bindProcessToNetworkWithContext(context, findNetworkMatching(context, mobileNetworkInfo));
		}
	}
	
	/**
	 * On API 21 and up returns the first Wi-Fi network whose state and detailed state are both
	 * CONNECTED, else null; below that it returns the legacy Wi-Fi info in whatever state it is
	 * in, so callers still test isConnected.
	 */
	private NetworkInfo getWifiNetworkInfo()
	{
	    NetworkInfo myNetworkInfo = null;
		if (android.os.Build.VERSION.SDK_INT >= 21)
		{		
		    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE);
			Network[] allNetworks = connectivityManager.getAllNetworks();
			Network myNetwork=null;
			NetworkInfo myNetworkInfo2 = null;
			for (int i=0; i<allNetworks.length; i+=1)
			{
				myNetwork=allNetworks[i];
				myNetworkInfo2= connectivityManager.getNetworkInfo(myNetwork);
			    if ((myNetworkInfo2!=null) && (myNetworkInfo2.getType()==ConnectivityManager.TYPE_WIFI) && (myNetworkInfo2.getState() == NetworkInfo.State.CONNECTED) && (myNetworkInfo2.getDetailedState() == NetworkInfo.DetailedState.CONNECTED))
			    {
					myNetworkInfo=myNetworkInfo2;
					break;
				}
			}
		}
		else
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE);
			myNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);			
		}
		return myNetworkInfo;
	}
	
	public WifiUtil(Context context)
	{
		this.context=context;
		wifiManager=(WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
	}
	
	/**
	 * Null-tolerant lookup: a null argument or candidates without extra info yield no match, and
	 * any exception is printed and gives null. Below API 21 the result is always null.
	 */
	@TargetApi(21) public Network findNetworkByInfo(NetworkInfo myNetworkInfo)
	{
		Network match = null;
		
		if (Build.VERSION.SDK_INT >= 21)
		{
			try
			{
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE);
				Network[] allNetworks = connectivityManager.getAllNetworks();
				Network matchNetwork=null;
				for (int i=0; i<allNetworks.length; i+=1)
				{
					matchNetwork=allNetworks[i];
					NetworkInfo myNetworkInfo2 = connectivityManager.getNetworkInfo(matchNetwork);
					if ((myNetworkInfo2 != null) && (myNetworkInfo != null) && (myNetworkInfo2.getExtraInfo() != null) && (myNetworkInfo2.getExtraInfo().equals(myNetworkInfo.getExtraInfo())))
					{
						match=matchNetwork;
						break;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return match;
	}

	
	/**
	 * Configured networks store SSIDs in quotes, so a bare name such as Home is compared with
	 * "Home". A null list from the service gives null, and the first match wins.
	 */
	public WifiConfiguration findConfiguredNetwork(String ssid)
	{
		WifiConfiguration myWifi=null;
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
		if (list!=null)
		for (WifiConfiguration item : list)
		{
			if (item.SSID!=null && item.SSID.equals("\""+ssid+"\""))
			{
				myWifi=item;
				break;
			}
		}
		return myWifi;
	}
	
	public void enableWifi()
	{
		wifiManager.setWifiEnabled(true);		
	}
	
	/**
	 * Only on API 23 and up: binds to the current Wi-Fi when Wi-Fi is on and connected, otherwise
	 * to any connected network through bindToConnectedNetwork. The context argument is used only
	 * for that fallback, and exceptions are printed and swallowed.
	 */
	public void bindToCurrentWifi(Context context)
	{
		if (android.os.Build.VERSION.SDK_INT >= 23)
		{
			try
			{
				if (wifiManager.isWifiEnabled() && isConnectedToWifi())
				{
					NetworkInfo myNetworkInfo=getConnectedWifiNetworkInfo();
					Network match = findNetworkByInfo(myNetworkInfo);
					Log.e("WifiUtil","bindProcessToCurrentWifi: "+myNetworkInfo.toString());
					bindProcessToNetwork2(match);
				}
				else if (isNetworkConnected(context))
				{
					bindToConnectedNetwork(context);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A null configuration is ignored, which lets connectToNetwork pass findConfiguredNetwork's
	 * result straight in.
	 */
	public void removeConfiguredNetwork(WifiConfiguration myWifi)
	{
		if (myWifi!=null)
		{
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			wifiManager.removeNetwork(myWifi.networkId);		
		}
	}
	
	public void setListener(WifiStateListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Returns true once the system accepts and enables the new configuration; whether the device
	 * actually connects is reported later by the connection receiver through the listener.
	 */
	public boolean connectToNetwork(String SSID, String BSSID, String password)
	{
		Log.e("WifiUtil", "trying connect to : "+ SSID);
		// Removing any existing entry first ensures the new security settings and password are the
		// ones used.
		removeConfiguredNetwork(findConfiguredNetwork(SSID));

			if (android.os.Build.VERSION.SDK_INT >= 21)
			{
				// Logs validation and loss of networks
				ValidatedNetworkCallback myNetworkCallback = new ValidatedNetworkCallback();
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE);
				connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), myNetworkCallback);
			}
		// The pending SSID and the receiver are in place before the network is added, so the state
		// broadcasts that follow are not missed.
		this.pendingSsid = SSID;
		this.connectionReceiver = new WifiUtil$WifiConnectionReceiver(this);
		try
		{
			context.registerReceiver(connectionReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		}
		catch (Throwable e)
		{				
		}
		
		boolean success = false;
		
		String networkSecurityType = null;
        // With nothing saved, the stored string is empty, Gson returns null and findWifiData
        // returns null. The choice then falls to the password: a non-null password gives WPA/WPA2
        // PSK and a null one gives NONE.
        ArrayList<WifiData> data = loadSavedConnections();
        WifiData matchData = findWifiData(SSID, BSSID, data);
        if (matchData!=null)
        {
	        if (matchData.isWep())
	        	networkSecurityType = "WEP";
	        else if (matchData.isWpa2())
	        	networkSecurityType = ("WPA/WPA2 PSK");
	        else if (matchData.isWpa())
	        	networkSecurityType = "WPA";
			else
		        networkSecurityType = "NONE";
        }
        else
        {
	        if (password!=null)
	        	networkSecurityType = ("WPA/WPA2 PSK");
			else
		        networkSecurityType = "NONE";        	
        }
        
        Log.d("WifiUtil", "Security Type :: " + networkSecurityType);
		
        Log.d("WifiUtil", "Inside addWifiConfig...");
        
        WifiConfiguration wfc = new WifiConfiguration();

		// SSID is wrapped in quotes on every API level.
		wfc.SSID = "\""+SSID+"\"";

        // Only WEP configurations are pinned to the BSSID.
        if (networkSecurityType.equals("WEP"))
        {
        	if ((BSSID!=null))
    			wfc.BSSID = BSSID;
        }

		
		// WPA/WPA2 security type is encoded as "WPA/WPA2 PSK"!
		if (networkSecurityType.equals("WEP"))
		{
			wfc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			wfc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			wfc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
			wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
			wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			// Hex keys of WEP length are used as they are, any other key is quoted
			int index = password.length();
			if (((index==10) || (index==26) || (index==58)) && password.matches("[0-9A-Fa-f]*"))
				wfc.wepKeys[0] = password;
			else 
				wfc.wepKeys[0] = "\""+password+"\"";
			wfc.wepTxKeyIndex = 0;
		}
		else if ("NONE".equalsIgnoreCase(networkSecurityType))
		{
			wfc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}
		else if ("WPA".equalsIgnoreCase(networkSecurityType) || "WPA2".equalsIgnoreCase(networkSecurityType) || "WPA/WPA2 PSK".equalsIgnoreCase(networkSecurityType))
		{
			// The key is quoted so the system treats it as a passphrase rather than as a raw hex
			// key.
			wfc.preSharedKey = "\"" + password + "\"";
			wfc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
	        wfc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
	        wfc.status = WifiConfiguration.Status.ENABLED;
	        wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
	        wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
	        wfc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
	        wfc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
	        wfc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
	        wfc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
	        wfc.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
		}

        String encryption = "";
        if ("TKIP".equalsIgnoreCase(encryption))
        {
            wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			wfc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        }
        else if ("AES".equalsIgnoreCase(encryption))
        {
            wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			wfc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        }
        else if ("NONE".equalsIgnoreCase(encryption))
        {
			wfc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.NONE);
        }
        
        WifiConfiguration myWifi=wfc;

		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	    
		// On API 21 and up the SingleCue hotspot gets a plain configuration with quoted SSID and key
		if(SSID.equals(SingleCue.SINGLE_CUE_HOT_SPOT_NAME))
	    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	    		myWifi = new WifiConfiguration();
	    		myWifi.SSID = "\"" + SSID + "\"";
	    		if ((BSSID!=null))
	    			myWifi.BSSID = BSSID;
	    		myWifi.preSharedKey = "\"" + password + "\"";
	    	}
		
			// The nested if above has no braces, so only the replacement depends on those checks;
			// addNetwork runs for every SSID with whichever configuration was chosen.
			int id=wifiManager.addNetwork(myWifi);
			// addNetwork returns a negative id on failure; on success the network is enabled with
			// all others disabled and then saved, and Wi-Fi is switched on.
			if (id>=0)
			{
				wifiManager.enableNetwork(id, true);
				wifiManager.saveConfiguration();
				wifiManager.setWifiEnabled(true);
				success = true;
			}
			else
			{
				success = false;
			}
		    
		return success;
	}

	public boolean isWifiEnabled()
	{
		return wifiManager.isWifiEnabled();
	}

	/**
	 * Needs a configuration already stored for the SSID. Returns true only when enabling it with
	 * the others disabled and reassociating both succeed, and false on any exception.
	 */
	public boolean reconnect(String SSID)
	{
		boolean success = false;

		Log.d("WifiUtil", "trying reconnect to: " + SSID);
		try
		{
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// check if wifi already exists
			WifiConfiguration myWifi = findConfiguredNetwork(SSID);
			if (myWifi == null)
			{
				Log.d("WifiUtil", "trying reconnect to: " + SSID + " failed");
				success = false;
			}
			else
			{
				if (wifiManager.enableNetwork(myWifi.networkId, true) == false)
				{
					Log.d("WifiUtil", "trying reconnect to: " + SSID + " failed");
					success = false;
				}
				else
				{
					success = wifiManager.reassociate();
					if (success)
						Log.d("WifiUtil", "trying reconnect to: " + SSID + " success");
					else
						Log.d("WifiUtil", "trying reconnect to: " + SSID + " failed");
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			success = false;
		}

		return success;
	}
		
	/**
	 * Each receiver is unregistered in its own try, so a failure on one does not skip the other. A
	 * field is cleared only after its unregister succeeds, and pendingSsid is left as it is.
	 */
	public void unregisterReceivers()
	{
		try
		{
			if (scanReceiver!=null)
			{
				context.unregisterReceiver(scanReceiver);
				scanReceiver=null;
			}			
		}
		catch (Throwable e)
		{				
		}
		try
		{
			if (connectionReceiver!=null)
			{
				context.unregisterReceiver(connectionReceiver);
				connectionReceiver=null;
			}
		}
		catch (Throwable e)
		{				
		}
	}

	/**
	 * The receiver is registered before the scan starts so that its results are not missed; the
	 * return value is WifiManager.startScan's.
	 */
	public boolean startScan()
	{
		scanning=true;
		scanReceiver = new WifiScanReceiver(WifiUtil.this);
		try
		{
			context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		}
		catch (Throwable e)
		{				
		}
		return wifiManager.startScan();
	}
	
	/**
	 * True once the scan started by startScan has delivered its results, or when none was started.
	 */
	public boolean isScanReady()
	{
		return !scanning;
	}

	/**
	 * Any failure, including having no scan receiver registered, is swallowed and leaves the field
	 * unchanged.
	 */
	public void unregisterScanReceiver()
	{
		try
		{
			context.unregisterReceiver(scanReceiver);
			scanReceiver = null;
		}
		catch (Throwable e)
		{
		}
	}

	/**
	 * Unlike unregisterReceivers, this clears pendingSsid and connectionReceiver even when
	 * unregistering fails, so the receiver ignores any later broadcast.
	 */
	public void stopConnectionWatch()
	{
		try
		{
			context.unregisterReceiver(connectionReceiver);
		}
		catch (Throwable e)
		{
		}
		connectionReceiver=null;
		pendingSsid=null;
	}

	
	/**
	 * Returns WifiManager's connection info only while getWifiNetworkInfo reports a connected
	 * Wi-Fi network, else null.
	 */
	public WifiInfo getCurrentWifiInfo()
	{
		WifiInfo wifiInfo = null;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE);
		NetworkInfo myNetworkInfo=getWifiNetworkInfo();
		if ((myNetworkInfo!=null) && (myNetworkInfo.isConnected()))
		{
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			wifiInfo = wifiManager.getConnectionInfo();
		}
		return wifiInfo;
	}
	
	/**
	 * Stores the SSID as WifiInfo reports it, usually in quotes, or an empty string when not on
	 * Wi-Fi. getSavedSsid therefore returns null if nothing was ever saved and an empty string if
	 * it was saved while disconnected.
	 */
	public void saveCurrentSsid()
	{
		String currentSsid = "";
		WifiInfo myWifiInfo=getCurrentWifiInfo();
		if (myWifiInfo!=null)
			currentSsid = myWifiInfo.getSSID();
		Log.e("WifiUtil", "saveCurrentSSID: "+currentSsid);
		SharedPreferences sharedPreferences = context.getSharedPreferences("WIFI", Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("CURRENT_SSID", currentSsid).commit();	
	}
	
	public String getSavedSsid()
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("WIFI", Context.MODE_PRIVATE);
		String currentSsid = sharedPreferences.getString("CURRENT_SSID", null);
		if (currentSsid==null)
			Log.e("WifiUtil", "getSavedSSID: null");			
		else
			Log.e("WifiUtil", "getSavedSSID: "+currentSsid);
		return currentSsid;
	}
	
	/**
	 * Same test as isConnectedToWifi, but returns the NetworkInfo itself, or null.
	 */
	public NetworkInfo getConnectedWifiNetworkInfo()
	{
		NetworkInfo returnInfo=null;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE);
		NetworkInfo myNetworkInfo=getWifiNetworkInfo();
		if ((myNetworkInfo!=null) && (myNetworkInfo.isConnected()))
			returnInfo=myNetworkInfo;
    	return returnInfo;
	}
	
	
	public boolean isConnectedToWifi()
	{
		boolean connected=false;
	    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Service.CONNECTIVITY_SERVICE);
		NetworkInfo myNetworkInfo=getWifiNetworkInfo();
		if (myNetworkInfo!=null)
			Log.e("WifiUtil", "isConnectedToWifi, NetworkInfo: "+myNetworkInfo.toString());
	    if ((myNetworkInfo!=null) && (myNetworkInfo.isConnected()))
	    	connected=true;
	    Log.e("WifiUtil", "isConnectedToWifi: "+connected);
    	return connected;
	}
	
	public boolean disconnect2()
	{
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.disconnect();
	}
		
	
	/**
	 * Reads the list written by saveConnections. With nothing stored, Gson parses the empty
	 * default to null rather than to an empty list, so callers must handle null.
	 */
	public ArrayList<WifiData> loadSavedConnections()
	{
        SharedPreferences sharedPreferences = context.getSharedPreferences("COMM", Context.MODE_PRIVATE);
        String connections = sharedPreferences.getString("CONNECTIONS", "");
        return new Gson().fromJson(connections, new WifiDataListType().getType());
	}

	/**
	 * A non-null BSSID matches on BSSID alone and ignores the SSID; otherwise the SSID is compared
	 * with matchesSsid. The first match wins, and any exception, such as a null list or an entry
	 * without a BSSID, yields null.
	 */
	public static WifiData findWifiData(String SSID, String BSSID, ArrayList<WifiData> data)
	{
		WifiData d=null;
		
		try
		{
			if (BSSID!=null)
			{
				for (WifiData t: data)
				{
					if (t.getBSSID().equals(BSSID))
					{
						d=t;
						break;
					}
				}						
			}
			else
			{
				for (WifiData t: data)
				{
					if (WifiUtil.matchesSsid(t.getSSID(), SSID))
					{
						d=t;
						break;
					}
				}											
			}
		}
		catch (Exception e)
		{
		}
		return d;
	}
	
}
