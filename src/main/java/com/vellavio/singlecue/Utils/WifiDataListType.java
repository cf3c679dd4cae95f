/*
 * Gson type token capturing ArrayList<WifiData>, used when loading saved connections from JSON.
 */
package com.vellavio.singlecue.Utils;

import com.vellavio.singlecue.model.WifiData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class WifiDataListType extends TypeToken<ArrayList<WifiData>>
{
}
