/*
 * Wraps the private SharedPreferences file of a given name. Each put opens its own editor and
 * applies it, which updates memory at once and writes to disk in the background, then returns the
 * store so puts can be chained.
 */
package com.smart.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named store of preferences.
 */
public class PreferenceStore {

    private final SharedPreferences preferences;

    private PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PreferenceStore get(Context context, String name) {
        return new PreferenceStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public PreferenceStore put(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return this;
    }

    public PreferenceStore put(String key, Long value) {
        // value is unboxed, so a null Long throws NullPointerException.
        preferences.edit().putLong(key, value).apply();
        return this;
    }

    public PreferenceStore put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return this;
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * A missing key reads as null, 0L or 0, so a stored zero can't be told apart from no entry.
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
