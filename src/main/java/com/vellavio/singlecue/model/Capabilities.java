package com.vellavio.singlecue.model;

import com.google.gson.internal.LinkedTreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads on/off flags for named features from the "capabilities" object of a JSON document, while
 * keeping the whole document for getCapaJson. Each entry is expected to be an object with a
 * boolean "enable"; the string constants are the names callers pass to hasCapa.
 */
public class Capabilities
{
  public static final String ALEXA = "alexa";
  public static final String CUSTOM_ACT = "custom_activity";
  public static final String IR_LEARN = "get_rx_code";
  public static final String MOBILE_REMOTE = "mobile_remote";
  public static final String MQTT = "mqtt";
  public static final String NEST = "nest";
  public static final String NO_V1_WATCH_ACT = "no_v1_watch_activities";
  public static final String WATCH_CHANNELS_ACT = "watch_channels_activity";
  public static final String WATCH_VOD_ACT = "watch_vod_activity";
  private JSONObject mCapabilities;
  private JSONObject mCapabilitiesJson;

  public Capabilities(JSONObject capabilitiesJson)
  {
    this.mCapabilitiesJson = capabilitiesJson;
    try
    {
      // If "capabilities" is missing or is not an object, mCapabilities is null, so hasCapa
      // returns false and toString returns "null".
      this.mCapabilities = capabilitiesJson.getJSONObject("capabilities");
      return;
    }
    catch (JSONException jsonException)
    {
      this.mCapabilities = null;
    }
  }

  public JSONObject getCapaJson()
  {
    return this.mCapabilitiesJson;
  }

  public boolean hasCapa(String name)
  {
    try
    {
      if (this.mCapabilities == null)
        return false;
      // For example, with {"capabilities":{"mqtt":{"enable":true}}}, hasCapa("mqtt") returns true.
      return this.mCapabilities.getJSONObject(name).getBoolean("enable");
    }
    catch (JSONException jsonException)
    {
      // The capability may be held as a Gson map instead of a JSONObject
      try
      {
        // Handles an entry held as a Gson LinkedTreeMap, reading "enable" from its nested
        // "nameValuePairs" map.
        Object value = this.mCapabilities.get(name);
        if ((value instanceof LinkedTreeMap))
        {
          return ((Boolean)((LinkedTreeMap)((LinkedTreeMap)value).get("nameValuePairs")).get("enable")).booleanValue();
        }
      }
      catch (JSONException innerException)
      {
      }
    }
    // Reached when the name is absent or its entry has neither shape.
    return false;
  }

  @Override
  public String toString()
  {
    if (this.mCapabilities != null)
      return this.mCapabilities.toString();
    return "null";
  }
}
