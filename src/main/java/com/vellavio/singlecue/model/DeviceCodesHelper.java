package com.vellavio.singlecue.model;

import android.content.Context;
import android.content.res.TypedArray;

import com.vellavio.singlecue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps IR function names to display names and icon resource ids, and chooses for each device type
 * which functions to list. getInitIRList builds a device's DeviceIRCode list by looking up each
 * function in the device's codeset, with fallbacks for select and with the power codes moved to
 * the front. The shared instance is built once from the first context passed.
 */
public class DeviceCodesHelper
{
  private static DeviceCodesHelper instance = null;
  /**
   * Ordered function-name lists for the three device groups that getCodeArray chooses between.
   */
  private String[] mCodesAHSArray;
  private String[] mCodesStramerArray;
  private String[] mCodesTvCableArray;
  private Map<String, Integer> mIconMap;
  private Map<String, String> mNameMap;

  public DeviceCodesHelper(Context context)
  {
    // These three arrays are aligned by index: name k has display name k and icon k.
    String[] codeNames = context.getResources().getStringArray(R.array.function_ir_learning_all);
    String[] displayNames = context.getResources().getStringArray(R.array.function_ir_learning_all_display_name);
    TypedArray iconArray = context.getResources().obtainTypedArray(R.array.function_ir_learning_all_icons);
    int iconCount = iconArray.length();
    int[] iconIds = new int[iconCount];
    for (int j = 0; j < iconCount; j++)
      iconIds[j] = iconArray.getResourceId(j, 0);
    // The ids are copied out first because a recycled TypedArray can no longer be read.
    iconArray.recycle();
    this.mCodesTvCableArray = context.getResources().getStringArray(R.array.function_ir_learning_tv_cable);
    this.mCodesAHSArray = context.getResources().getStringArray(R.array.function_ir_learning_amplifier_home_theater_soundbar);
    this.mCodesStramerArray = context.getResources().getStringArray(R.array.function_ir_learning_streamer);
    this.mNameMap = new HashMap();
    this.mIconMap = new HashMap();
    // displayNames and iconIds need at least as many entries as codeNames, or indexing past their
    // end throws.
    for (int k = 0; ; k++)
    {
      if (k >= codeNames.length)
        return;
      this.mNameMap.put(codeNames[k], displayNames[k]);
      this.mIconMap.put(codeNames[k], Integer.valueOf(iconIds[k]));
    }
  }

  /**
   * TV and cable-satellite share one list. Amplifier, home theater, soundbar and projector share
   * another. Disc player, iPod dock, media player and game console share the third. Any other type
   * gets null.
   */
  private String[] getCodeArray(DeviceType deviceType)
  {
    if (deviceType.getId().equals("tv"))
      return this.mCodesTvCableArray;
    if (deviceType.getId().equals("amplifier"))
      return this.mCodesAHSArray;
    if (deviceType.getId().equals("cable-satellite"))
      return this.mCodesTvCableArray;
    if (deviceType.getId().equals("disc-player"))
      return this.mCodesStramerArray;
    if (deviceType.getId().equals("home-theater"))
      return this.mCodesAHSArray;
    if (deviceType.getId().equals("ipod-dock"))
      return this.mCodesStramerArray;
    if (deviceType.getId().equals("media-player"))
      return this.mCodesStramerArray;
    if (deviceType.getId().equals("soundbar-subwoofer"))
      return this.mCodesAHSArray;
    if (deviceType.getId().equals("projector"))
      return this.mCodesAHSArray;
    if (deviceType.getId().equals("game-console"))
      return this.mCodesStramerArray;
    return null;
  }

  public static DeviceCodesHelper getInstance(Context context)
  {
    // Later calls reuse the maps built from the first context's resources, whatever context they
    // pass.
    if (instance == null)
      instance = new DeviceCodesHelper(context);
    return instance;
  }

  public String getDisplayName(String codeName)
  {
    // Returns null for an unknown name.
    return (String)this.mNameMap.get(codeName);
  }

  public int getIcon(String codeName)
  {
    // An unknown name unboxes null and throws NullPointerException.
    return ((Integer)this.mIconMap.get(codeName)).intValue();
  }

  public List<DeviceIRCode> getInitIRList(Context context, SCDevice device)
  {
    Codeset codeset = device.getCodeset();
    // The device type must be one that getCodeArray maps; for any other type the array is null,
    // and reading its length throws.
    String[] codeNames = getCodeArray(device.getDeviceType());
    int count = codeNames.length;
    ArrayList irList = new ArrayList();
    Code powerOnCode = null;
		Code powerOffCode = null;
    for (int j = 0; j < count; j++)
    {
      String codeName = codeNames[j];
      // With no codeset, every function, power ones included, is added in array order with a null
      // code.
      if (codeset == null)
      {
        irList.add(new DeviceIRCode(context, codeName, null));
        continue;
      }
      Code code = codeset.getCode(codeName);
      // The entry keeps the name "select" even when the code found is "enter" or "cursor_enter".
      if (codeName.equals("select"))
      {
        Code selectCode = codeset.getCode("select");
        if (selectCode == null)
          selectCode = codeset.getCode("enter");
        if (selectCode == null)
          selectCode = codeset.getCode("cursor_enter");
        irList.add(new DeviceIRCode(context, codeName, selectCode));
      }
      else if (codeName.equals("power_on"))
      {
        // Power codes are held back here and added at the front after the loop.
        powerOnCode = code;
      }
      else if (codeName.equals("power_off"))
      {
        powerOffCode = code;
      }
      else
      {
        // A function missing from the codeset is still listed, with a null code.
        irList.add(new DeviceIRCode(context, codeName, code));
      }
    }
    // Power codes go first: power on, then power off
    // Inserting off and then on at index 0 leaves on first and off second. A missing code is
    // left out.
    if (powerOffCode != null)
      irList.add(0, new DeviceIRCode(context, powerOffCode.getName(), powerOffCode));
    if (powerOnCode != null)
      irList.add(0, new DeviceIRCode(context, powerOnCode.getName(), powerOnCode));
    return irList;
  }
}
