package com.vellavio.singlecue.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.communications.CountryResolver;

/**
 * Static helpers that settle the user's country, its display name and its power-line frequency.
 * Stored JSON under "COUNTRY_INFO" in the "GLOBAL" preferences wins. Otherwise a stored
 * "COUNTRY_CODE", or failing that a code taken from the device, is looked up in resource arrays of
 * codes, names and frequencies that are aligned by index. setCountryInfoOverAll writes the JSON
 * that getCountryInfoOverAll later reads back.
 */
public class Country
{
  public static final String CHINA_COUNTRY_CODE = "CN";
  private static Country instance = null;

  public static CountryInfo getCountryInfoOverAll(Context context)
  {
    SharedPreferences preferences = context.getSharedPreferences("GLOBAL", 0);
    String infoJson = preferences.getString("COUNTRY_INFO", null);
    CountryInfo countryInfo;
    if (infoJson != null)
    {
      // fromJson returns null on malformed JSON.
      countryInfo = CountryInfo.fromJson(infoJson);
    }
    else
    {
      String countryCode = preferences.getString("COUNTRY_CODE", null);
      if (countryCode == null)
        countryCode = getDefaultCountryCodeFromAndroid(context);
      int freq = getPowerLineFreq(context, countryCode);
      String countryName = getCountryName(context, countryCode);
      // Info built this way is returned but not stored; only setCountryInfoOverAll stores it.
      countryInfo = new CountryInfo(countryCode, countryName, freq);
    }
    Log.e("COUNTRY", "getCountryCodeOverAll: " + countryInfo.toString());
    return countryInfo;
  }

  public static String getCountryName(Context context, String countryCode)
  {
    String[] codes = context.getResources().getStringArray(R.array.country_list_entry_values);
    String[] names = context.getResources().getStringArray(R.array.country_list_entries);
    // Returns the name at the index of the matching code, so the two arrays must stay aligned. An
    // unknown or null code gives "".
    for (int i = 0; ; i++)
    {
      if (i >= codes.length)
        return "";
      if (!codes[i].equalsIgnoreCase(countryCode))
        continue;
      return names[i];
    }
  }

  private static String getDefaultCountryCodeFromAndroid(Context context)
  {
    String countryCode = null;
    try
    {
      // The locale's country is the fallback; a non-empty CountryResolver ISO code replaces it. An
      // exception keeps whatever value was reached, which can be null.
      countryCode = context.getResources().getConfiguration().locale.getCountry().toUpperCase();
      String resolvedCode = new CountryResolver(context).getCountryIso().toUpperCase().trim();
      if (!resolvedCode.equals(""))
        countryCode = resolvedCode;
    }
    catch (Exception exception)
    {
    }
    return countryCode;
  }

  public static Country getInstance()
  {
    // Created on first use; removeInstance clears it so that the next call builds a new one.
    if (instance == null)
      instance = new Country();
    return instance;
  }

  // Unknown countries and dual 50/60 Hz entries (5060) fall back to 60 Hz
  public static int getPowerLineFreq(Context context, String countryCode)
  {
    String[] codes = context.getResources().getStringArray(R.array.country_list_entry_values);
    String[] freqs = context.getResources().getStringArray(R.array.country_electricity_freq);
    int freq = -1;
    for (int i = 0; i < codes.length; i++)
    {
      if (codes[i].equalsIgnoreCase(countryCode))
      {
        // A frequency entry that is not a number throws NumberFormatException, which is not caught
        // here.
        freq = Integer.valueOf(freqs[i]).intValue();
        break;
      }
    }
    // For example, "50" gives 50, "5060" gives 60, and no match gives 60.
    if ((freq == -1) || (freq == 5060))
      return 60;
    return freq;
  }

  public static boolean isChinaCountryCode(String countryCode)
  {
    // Null-safe and case-insensitive: "cn" is true and null is false.
    return (countryCode != null) && (countryCode.equalsIgnoreCase("CN"));
  }

  public static boolean isLocatedInChina(Context context)
  {
    return isChinaCountryCode(getCountryInfoOverAll(context).getCode());
  }

  public static void removeInstance()
  {
    instance = null;
  }

  public static void setCountryInfoOverAll(Context context, CountryInfo countryInfo)
  {
    String infoJson = countryInfo.toString();
    Log.e("COUNTRY", "setCountryInfoOverAll: " + infoJson);
    // commit writes synchronously; its boolean result is ignored.
    context.getSharedPreferences("GLOBAL", 0).edit().putString("COUNTRY_INFO", infoJson).commit();
  }
}
