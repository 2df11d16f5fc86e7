package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

/**
 * The app's settings store: one instance over the application's default SharedPreferences. Every
 * put is applied at once (apply), and getters take the value to return for a missing key.
 */
public class PreferenceStore {

    private static PreferenceStore instance;

    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public static PreferenceStore get(Context context) {
        return getInstance(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return preferences.getStringSet(key, defValues);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putStringSet(String key, Set<String> values) {
        preferences.edit().putStringSet(key, values).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
