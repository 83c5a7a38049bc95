/*
 * Base for the storage classes: each Type gets its own private preferences file named "nth_" plus
 * the type name, such as nth_DEVICE. One editor is reused for every write, and each write calls
 * apply. Values are always written as strings, longs through String.valueOf, and getAll turns
 * whatever is stored into its toString form.
 */
package com.zenrerix.nlogger.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public abstract class Storage {
  enum Type {
    APPLICATION, DEVICE, SESSION
  }

  private final SharedPreferences preferences;
  private final SharedPreferences.Editor editor;
  protected Context context;

  public Storage(Context context, Type type) {
    this.context = context;
    preferences = context.getSharedPreferences("nth_" + type.name(), Context.MODE_PRIVATE);
    editor = preferences.edit();
  }

  public void clear() {
    editor.clear().apply();
  }

  public String get(String key, String defaultValue) {
    return preferences.getString(key, defaultValue);
  }

  public String get(String key) {
    return get(key, "");
  }

  public Map<String, String> getAll() {
    Map<String, ?> store = preferences.getAll();
    Map<String, String> all = new HashMap<>();
    for (Map.Entry<String, ?> fields : store.entrySet()) {
      all.put(fields.getKey(), fields.getValue().toString());
    }
    return all;
  }

  public void put(String key, String value) {
    editor.putString(key, value).apply();
  }

  public void put(String key, long value) {
    editor.putString(key, String.valueOf(value)).apply();
  }

  public void putAll(Map<String, String> values) {
    for (Map.Entry<String, String> pair : values.entrySet()) {
      put(pair.getKey(), pair.getValue());
    }
  }

  public void remove(String key) {
    editor.remove(key).apply();
  }
}
