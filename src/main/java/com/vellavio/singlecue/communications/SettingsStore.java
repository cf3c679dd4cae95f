/*
 * Declares a key-based settings store that exposes a JSONObject response, a ResultCallback setter,
 * a ConnectionError section, an error string and a version number. Most methods take a String key
 * and return a boolean. They fall into check-, has- and is-style queries, plus put, remove, delete
 * and clear operations.
 */
package com.vellavio.singlecue.communications;

import org.json.JSONObject;

public interface SettingsStore {
  JSONObject getResponse();
  
  void setCallback(ResultCallback callback);
  
  /**
   * Returns nothing, while deleteKey and clearKey report a boolean.
   */
  void removeKey(String key);
  
  boolean checkIntFlag(int flag);

  boolean checkStringInt(String key, int flag);
  
  boolean checkStringPair(String key, String value);
  
  boolean checkStringTriple(String key, String value1, String value2);
  
  boolean checkMultiField(String key, String field0, String field1, String field2, int flag);
  
  boolean checkMixedFields(String key, String field0, boolean field1, String field2);
  
  boolean checkStringFlag(String key, boolean flag);
  
  boolean checkJson(JSONObject json);
  
  ConnectionError getSection();
  
  boolean hasKey(String key);
  
  boolean hasStringInt(String key, int value);
  
  boolean hasStringPair(String key, String value);
  
  boolean hasStringFlag(String key, boolean flag);
  
  boolean isReady();
  
  boolean isKeySet(String key);
  
  void putString(String key, String value);
  
  boolean putFlag(String key, boolean flag);
  
  String getError();
  
  boolean deleteKey(String key);
  
  /**
   * Takes a key and a default String, yet declares a boolean result.
   */
  boolean getStringValue(String key, String defValue);
  
  int getVersion();
  
  boolean isStringEnabled(String key);
  
  boolean isDirty();
  
  boolean clearKey(String key);
  
  boolean isSynced();
  
  boolean isGrouped(String key);
  
  boolean isHidden(String key);
  
  boolean isLocked(String key);
  
  boolean isPinned(String key);
  
  boolean isExpired(String key);
  
  boolean isMarked(String key);
  
  boolean isQueued(String key);
  
  boolean isRemoved(String key);
  
  boolean isSeen(String key);
  
  boolean isSelected(String key);
}
