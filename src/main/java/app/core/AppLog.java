/*
 * Static logging front end: every method forwards to the matching android.util.Log call only while
 * the shared enabled flag is true, so one setEnabled(false) call silences all levels across the
 * app at once.
 */
package app.core;

import android.util.Log;

/**
 * Logging wrapper around android.util.Log that can be switched off.
 */
public final class AppLog {

	public static final int DEFAULT_LEVEL = 0;

	/**
	 * Shared global switch read by every logging method; because it is public, it can also be
	 * changed directly without going through setEnabled.
	 */
	public static boolean enabled = true;

	public static void verbose(String tag, String msg) {
		if (enabled) Log.v(tag, msg);
	}

	public static void verbose(String tag, String msg, Throwable t) {
		if (enabled) Log.v(tag, msg, t);
	}

	public static void debug(String tag, String msg) {
		if (enabled) Log.d(tag, msg);
	}

	public static void debug(String tag, String msg, Throwable t) {
		if (enabled) Log.d(tag, msg, t);
	}

	public static void info(String tag, String msg) {
		if (enabled) Log.i(tag, msg);
	}

	public static void info(String tag, String msg, Throwable t) {
		if (enabled) Log.i(tag, msg, t);
	}

	public static void warn(String tag, String msg) {
		if (enabled) Log.w(tag, msg);
	}

	public static void warn(String tag, String msg, Throwable t) {
		if (enabled) Log.w(tag, msg, t);
	}

	/**
	 * Uses the throwable's own message as the log text, so t must not be null here or in the
	 * matching error overload.
	 */
	public static void warn(String tag, Throwable t) {
		if (enabled) Log.w(tag, t.getMessage(), t);
	}

	public static void error(String tag, String msg) {
		if (enabled) Log.e(tag, msg);
	}

	public static void error(String tag, String msg, Throwable t) {
		if (enabled) Log.e(tag, msg, t);
	}

	public static void error(String tag, Throwable t) {
		if (enabled) Log.e(tag, t.getMessage(), t);
	}
	
	public static boolean isEnabled(){
		return enabled;
	}
	
	public static void setEnabled(boolean enabled1) {
		enabled = enabled1;
	}

}
