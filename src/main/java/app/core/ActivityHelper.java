/*
 * Static pass-throughs that let callers in this package refresh an Activity's options menu or dump
 * the Activity's state to a writer.
 */
package app.core;

import android.app.Activity;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class ActivityHelper {
	ActivityHelper() {}

	public static void refreshOptionsMenu(Activity activity) {
		activity.invalidateOptionsMenu();
	}

	static void dumpActivity(Activity activity, String prefix, FileDescriptor fd, PrintWriter writer, String[] strings) {
		activity.dump(prefix, fd, writer, strings);
	}
}
