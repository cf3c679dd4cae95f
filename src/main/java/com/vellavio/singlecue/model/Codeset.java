package com.vellavio.singlecue.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the list of Codes parsed from the "Codeset" member of a JSON object; that member is a
 * string that Gson parses as an array. Every parsed code has fixCodes applied, and name lookups
 * ignore case.
 */
public class Codeset
{
  private List<Code> codeSet;

  public Codeset()
  {
    this.codeSet = new ArrayList();
  }

  public Codeset(String json)
  {
    try
    {
      String codesetJson = new JSONObject(json).getString("Codeset");
      this.codeSet = ((List)new Gson().fromJson(codesetJson, new TypeToken<List<Code>>()
      {
      }
      .getType()));
      // Fills each code's empty second code from its first.
      Iterator iterator = this.codeSet.iterator();
      while (iterator.hasNext())
        ((Code)iterator.next()).fixCodes();
    }
    catch (JSONException jsonException)
    {
      // On a JSON error the trace is printed and codeSet is left empty.
      jsonException.printStackTrace();
      // On a JSON error, the list is empty rather than null.
      this.codeSet = new ArrayList();
    }
  }

  public Code getCode(String name)
  {
    Iterator<Code> iterator = this.codeSet.iterator();
    while (iterator.hasNext())
    {
      Code code = iterator.next();
      // Returns the first code whose name matches, ignoring case.
      if (code.getName().equalsIgnoreCase(name))
        return code;
    }
    return null;
  }

  public List<Code> getList()
  {
    return this.codeSet;
  }

  // Prefers "power_off"; otherwise the last "power_toggle" code, or null
  public Code getPowerOffCode()
  {
    Iterator<Code> iterator = this.codeSet.iterator();
    Code toggleCode = null;
    while (iterator.hasNext())
    {
      Code code = iterator.next();
      if (code.getName().equalsIgnoreCase("power_off"))
        return code;
      // For example, [power_toggle A, power_toggle B] gives B, while [power_toggle, power_off]
      // gives power_off, because power_off returns as soon as it is met.
      if (code.getName().equalsIgnoreCase("power_toggle"))
        toggleCode = code;
    }
    return toggleCode;
  }
}
