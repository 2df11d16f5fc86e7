package app.core;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Static app logger. level takes android.util.Log's priorities (2 verbose .. 6 error, 7 assert):
 * a line is written when its priority is at or above level. tag is the log tag every line uses.
 * The source argument names the caller: a String is used as-is, a Class gives its simple name,
 * any other object its class's simple name.
 */
public class Logger4 {

    public static int level = Log.INFO;

    public static String tag = "ark";

    /**
     * False once level is raised to assert; error and exception lines skip this check.
     */
    public static boolean isEnabled() {
        return level < Log.ASSERT;
    }

    public static void verbose(Object source, String format, Object... args) {
        print(Log.VERBOSE, source, format, args, null);
    }

    public static void verbose(Object source, String message) {
        print(Log.VERBOSE, source, message, null, null);
    }

    public static void verbose(String message) {
        print(Log.VERBOSE, null, message, null, null);
    }

    public static void debug(Object source, String format, Object... args) {
        print(Log.DEBUG, source, format, args, null);
    }

    public static void debug(Object source, String message) {
        print(Log.DEBUG, source, message, null, null);
    }

    public static void debug(String message) {
        print(Log.DEBUG, null, message, null, null);
    }

    public static void debug(Object source, Throwable cause) {
        print(Log.DEBUG, source, null, null, cause);
    }

    public static void d(Object source, String format, Object... args) {
        print(Log.DEBUG, source, format, args, null);
    }

    public static void d(Object source, String message) {
        print(Log.DEBUG, source, message, null, null);
    }

    public static void info(Object source, String format, Object... args) {
        print(Log.INFO, source, format, args, null);
    }

    public static void info(Object source, String message) {
        print(Log.INFO, source, message, null, null);
    }

    public static void info(String message) {
        print(Log.INFO, null, message, null, null);
    }

    public static void logInfo(Object source, String message) {
        print(Log.INFO, source, message, null, null);
    }

    public static void log(Object source, String message) {
        print(Log.INFO, source, message, null, null);
    }

    public static void log(String message) {
        print(Log.INFO, null, message, null, null);
    }

    public static void log(String format, Object... args) {
        print(Log.INFO, null, format, args, null);
    }

    public static void log(Object source, Throwable cause) {
        print(Log.ERROR, source, null, null, cause);
    }

    public static void warn(Object source, String format, Object... args) {
        print(Log.WARN, source, format, args, null);
    }

    public static void warn(Object source, String message) {
        print(Log.WARN, source, message, null, null);
    }

    public static void warn(String message) {
        print(Log.WARN, null, message, null, null);
    }

    public static void warn(Object source, Throwable cause) {
        print(Log.WARN, source, null, null, cause);
    }

    public static void error(Object source, String format, Object... args) {
        print(Log.ERROR, source, format, args, null);
    }

    public static void error(Object source, String message) {
        print(Log.ERROR, source, message, null, null);
    }

    public static void error(String message) {
        print(Log.ERROR, null, message, null, null);
    }

    public static void error(Object source, Throwable cause) {
        print(Log.ERROR, source, null, null, cause);
    }

    public static void e(Object source, String format, Object... args) {
        print(Log.ERROR, source, format, args, null);
    }

    public static void e(Object source, String message) {
        print(Log.ERROR, source, message, null, null);
    }

    public static void e(String message) {
        print(Log.ERROR, null, message, null, null);
    }

    public static void exception(Object source, Throwable cause) {
        print(Log.ERROR, source, null, null, cause);
    }

    public static void logException(Object source, Throwable cause) {
        print(Log.ERROR, source, null, null, cause);
    }

    public static void logException(Throwable cause) {
        print(Log.ERROR, null, null, null, cause);
    }

    public static void logError(Object source, Throwable cause) {
        print(Log.ERROR, source, null, null, cause);
    }

    private static void print(int priority, Object source, String format, Object[] args, Throwable cause) {
        if (priority < level || (priority < Log.ERROR && !isEnabled())) {
            return;
        }
        String message = format;
        if (format != null && args != null && args.length > 0) {
            try {
                message = String.format(format, args);
            } catch (IllegalFormatException e) {
                message = format;
            }
        }
        StringBuilder line = new StringBuilder();
        String name = sourceName(source);
        if (name != null) {
            line.append('[').append(name).append("] ");
        }
        if (message != null) {
            line.append(message);
        }
        if (cause != null) {
            if (message != null) {
                line.append('\n');
            }
            line.append(Log.getStackTraceString(cause));
        }
        Log.println(priority, tag == null ? "ark" : tag, line.toString());
    }

    private static String sourceName(Object source) {
        if (source == null) {
            return null;
        }
        if (source instanceof String) {
            return (String) source;
        }
        if (source instanceof Class) {
            return ((Class<?>) source).getSimpleName();
        }
        return source.getClass().getSimpleName();
    }
}
