/*
 * Logging front end that writes to logcat and also hands INFO, WARN and ERROR messages to LogImpl.
 */
package app.core;

import android.util.Log;

import com.yy.android.paysdk.log.LogImpl;

public class Logger2 {

	
	public static void info(String tag, String msg, Object... args) {
		printLog(Log.INFO, tag, msg, args);
	}
	
	public static void debug(String tag, String msg, Object... args) {
		printLog(Log.DEBUG, tag, msg, args);
	}
	
	public static void warn(String tag, String msg, Object... args) {
		printLog(Log.WARN, tag, msg, args);
	}
	
	public static void error(String tag, String msg, Object... args) {
		printLog(Log.ERROR, tag, msg, args);
	}
	
	private static void printLog(int priority, String tag, String msg, Object... args) {
		// Only formats when arguments are given, so a message with a literal "%" and no arguments
		// is printed as is.
		if (args.length > 0) {
			msg = String.format(msg, args);
		}

		Log.println(priority, tag, msg);
		

		// Only priorities above DEBUG reach LogImpl, as a "tag,msg" line.
		if(priority > Log.DEBUG){
			LogImpl.INSTANCE.write(String.format("%s,%s",tag,msg));
		}

	}
	
	public static void flush() {
		LogImpl.INSTANCE.flush();
	}
}
