/*
 * Logs a warning under the PullToRefresh tag naming a deprecated attribute and its replacement.
 */
package app.core;

import android.util.Log;

public class DeprecationLogger {

	static final String TAG = "PullToRefresh";

	public static void logDeprecatedAttr(String deprecatedAttr, String replacement) {
		Log.w(TAG, "You're using the deprecated " + deprecatedAttr
				+ " attr, please switch over to " + replacement);
	}

}
