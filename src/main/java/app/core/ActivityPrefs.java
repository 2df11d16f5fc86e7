/*
 * Static helpers that read and write single values in the calling activity's private preferences,
 * obtained again through getPreferences on every call, so values are kept per activity. Each
 * getter has a two-argument form that delegates with a fixed default (null for strings, -1 for
 * ints and longs, false for booleans) and a three-argument form that takes the caller's default.
 * Each put opens an editor, writes one key and commits synchronously, so the value is on disk when
 * the call returns.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ActivityPrefs {

    public static final String PROMPT_KEY = "qrcodePrompt";

    public static String getString4(Activity activity, String key) {
        return getString3(activity, key, null);
    }

    public static String getString3(Activity activity, String key,
            String defaultValue) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static int getInt2(Activity activity, String key) {
        // -1 doubles as "missing", so a stored -1 cannot be told apart from an absent key.
        return getInt3(activity, key, -1);
    }

    public static int getInt3(Activity activity, String key, int defaultValue) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    public static boolean getBoolean2(Activity activity, String key) {
        return getBoolean3(activity, key, false);
    }

    public static boolean getBoolean3(Activity activity, String key,
            boolean defaultValue) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    public static long getLong2(Activity activity, String key) {
        // Same -1 default as getInt2, widened to long.
        return getLong3(activity, key, -1);
    }

    public static long getLong3(Activity activity, String key, long defaultValue) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }

    public static void putBoolean(Activity activity, String key, boolean value) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit blocks until the write finishes and returns whether it succeeded; that result is
        // dropped here.
        editor.commit();
    }

    public static void putInt(Activity activity, String key, int value) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    
    public static void putString(Activity activity, String key, String value) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }
    
    /**
     * The boxed Long is unboxed for putLong, so passing null throws NullPointerException.
     */
    public static void putLong(Activity activity, String key, Long value) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Unlike the other helpers this is an instance method; it returns an uncommitted editor, and
     * nothing is saved until the caller commits or applies it.
     */
    public SharedPreferences.Editor edit2(Activity activity){
        SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
        return pref.edit();
    }
}
