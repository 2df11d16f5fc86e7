package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The update SDK's own preferences file.
 */
public class Prefs {

    private final SharedPreferences preferences;

    public Prefs(Context context) {
        preferences = context.getSharedPreferences("appupdate_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or null when there is none.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }
}
