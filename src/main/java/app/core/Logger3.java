package app.core;

import android.util.Log;

/**
 * Logger of the report code: debug lines show only after setDebug(true), info lines always.
 * A message with arguments is a String.format pattern.
 */
public class Logger3 {

    private static final String TAG = "report";

    private static volatile boolean debug = false;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void debug(String format, Object... args) {
        if (debug) {
            Log.d(TAG, format(format, args));
        }
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    private static String format(String format, Object[] args) {
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (java.util.IllegalFormatException e) {
            return format;
        }
    }
}
