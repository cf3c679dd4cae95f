/*
 * Reads the mobile network's country ISO code from TelephonyManager and returns it uppercased.
 */
package com.vellavio.singlecue.communications;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class CountryResolver
{
	private Context context;
	
	public CountryResolver(Context context)
	{
		this.context = context;
	}
	
	public String getCountryIso()
	{
		String code = null;
		
		try {
			String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
			if (imsi != null) {
				code = imsi.toUpperCase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Null when the service gives no value or any exception occurs, such as with a null
		// context.
		return code;
	}

}
