/*
 * Keeps one SharedPreferences wrapper per file name and reads or writes typed values in it.
 * Callers may chain a default before a read, as in with(ctx).defaultInt(5).getInt(key). Each get
 * or set then resets every default through clear(), so a default holds for one call only.
 * Instances are shared by name, so a default set but not yet used is seen by whoever calls next on
 * that instance.
 */
package fentario.mchatcore.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SharePrefsManager {
  /**
   * Keyed by preference file name, and entries are never removed, so each name keeps one instance
   * once created.
   */
  private static Map<String, SharePrefsManager> map = new HashMap<>();
  private String name;

  private SharedPreferences sp;
  private boolean defaultBool = false;
  private int defaultInt = 0;
  private long defaultLong = 0;
  private String defaultString = null;

  public static SharePrefsManager with(Context context) {
    return with(context, null);
  }

  public static SharePrefsManager with(Context context, String name) {
    if (TextUtils.isEmpty(name)) {
      // A null or empty name falls back to this fixed file name.
      name = "DEFAULT_LOOPS_SHARED_PREFS";
    }
    SharePrefsManager instance = map.get(name);
    if (instance == null) {
      instance = new SharePrefsManager(context, name);
      map.put(name, instance);
    }
    return instance;
  }

  private SharePrefsManager(Context context, String name) {
    this.name = name;
    this.sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  /**
   * Called from finally blocks, so defaults are reset even when the read or write throws.
   */
  private void clear() {
    defaultBool = false;
    defaultInt = 0;
    defaultLong = 0;
    defaultString = null;
  }

  public SharePrefsManager defaultBool(boolean value) {
    defaultBool = value;
    return this;
  }

  public SharePrefsManager defaultInt(int value) {
    defaultInt = value;
    return this;
  }

  public boolean getBool(String key) {
    try {
      return sp.getBoolean(key, defaultBool);
    }finally {
      clear();
    }
  }

  public int getInt(String key) {
    try {
      return sp.getInt(key, defaultInt);
    }finally {
      clear();
    }
  }

  public long getLong(String key) {
    try {
      return sp.getLong(key, defaultLong);
    }finally {
      clear();
    }
  }

  public String getString(String key) {
    try {
      return sp.getString(key, defaultString);
    }finally {
      clear();
    }
  }

  public void setBool(String key, boolean value) {
    try {
      // apply() updates the in-memory values at once and writes to disk in the background, so no
      // success flag is returned.
      sp.edit().putBoolean(key, value).apply();
    }finally {
      clear();
    }
  }

  public void setInt(String key, int value) {
    try {
      sp.edit().putInt(key, value).apply();
    }finally {
      clear();
    }
  }

  public void setLong(String key, long value) {
    try {
      sp.edit().putLong(key, value).apply();
    }finally {
      clear();
    }
  }

  public void setString(String key, String value) {
    try {
      sp.edit().putString(key, value).apply();
    }finally {
      clear();
    }
  }
}
