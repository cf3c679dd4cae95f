package com.vellavio.singlecue.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Country code, name and power-line frequency, converted to and from JSON with Gson. toString
 * returns that JSON, which Country stores in preferences.
 */
public class CountryInfo
{
  private String mCode;
  private String mName;
  private int mFreq;

  public CountryInfo()
  {
  }

  public CountryInfo(String code, String name, int freq)
  {
    this.mCode = code;
    this.mName = name;
    this.mFreq = freq;
  }

  public static CountryInfo fromJson(String json)
  {
	CountryInfo countryInfo;
	try
    {
      // Gson maps JSON keys to the field names mCode, mName and mFreq, so renaming a field stops
      // stored JSON from loading into it.
      countryInfo = (CountryInfo)new Gson().fromJson(json, CountryInfo.class);
      return countryInfo;
    }
    catch (JsonSyntaxException jsonSyntaxException)
    {
      jsonSyntaxException.printStackTrace();
      // Malformed JSON gives null, which callers must handle.
      countryInfo = null;
    }
    return countryInfo;
  }

  @Override
  public boolean equals(Object object)
  {
    if ((object == null) || (!(object instanceof CountryInfo)))
      return false;
    CountryInfo other = (CountryInfo)object;
    // Equality compares code and frequency only; the name is ignored.
    return (other.mCode.equals(this.mCode)) && (other.mFreq == this.mFreq);
  }

  public String getCode()
  {
    return this.mCode;
  }

  public int getFreq()
  {
    return this.mFreq;
  }

  public String getName()
  {
    return this.mName;
  }

  public void setCode(String code)
  {
    this.mCode = code;
  }

  public void setFreq(int freq)
  {
    this.mFreq = freq;
  }

  public void setName(String name)
  {
    this.mName = name;
  }

  @Override
  public String toString()
  {
    return new Gson().toJson(this);
  }
}
