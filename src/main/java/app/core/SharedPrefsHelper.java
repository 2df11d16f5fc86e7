/*
 * Lazily created singleton that gives string access to one private SharedPreferences file through
 * the application context. Every read or write fetches the preferences by name again and does not
 * cache them.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.BizApp;

public class SharedPrefsHelper {
	private final String prefsName = "com.duowan.xxx_common";
	private static SharedPrefsHelper instance = null;
	private Context context = null;

	private SharedPrefsHelper(Context ctx) {
		assert (instance == null);
		context = ctx;
	}

	public static synchronized SharedPrefsHelper getInstance() {
		if (instance != null) {
			return instance;
		}
		// Holding the application context rather than an activity context keeps the long-lived
		// singleton free of activity references.
		instance = new SharedPrefsHelper(BizApp.gContext.getApplicationContext());
		return instance;
	}

	public SharedPreferences getPreferences() {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		// An absent key yields an empty string rather than null.
		return getPreferences().getString(key, "");
	}

	public void putString(String key, String s) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(key, s);
		// commit writes to storage before returning.
		editor.commit();
	}
}
