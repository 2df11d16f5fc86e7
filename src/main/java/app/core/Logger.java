/*
 * Static logging facade. Each level method builds one line from the message plus the process id,
 * thread id, source name and caller file and line. It hands that line to the installed
 * TaggedLogWriter sink or, when none is set, to android.util.Log under the tag "YYSDK". Only
 * info(source, message) with no sink also queues the line for the log file, which a single
 * background thread writes through LogWriteTask. The stack-dump helpers emit matching frames
 * through debug or info between separator lines.
 */
package app.core;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.IllegalFormatException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public class Logger {

	/**
	 * Only verbose and debug check this gate; info, warn and error skip it.
	 */
	private static boolean isEnabled() {
		return true;
	}

	/**
	 * Read by every level method at call time, so setSink takes effect from the next message.
	 */
	private static TaggedLogWriter sink = null;

	/**
	 * The argument must be a TaggedLogWriter or the cast throws. Passing null routes output back to
	 * android.util.Log.
	 */
	public static void setSink(Object sink) {
		Logger.sink = (TaggedLogWriter) sink;
	}
	
	/**
	 * Leave information for tracking and diagnosing
	 * V/ 
	 */
	public static void verbose(Object source, String format, Object... args) {
		if (isEnabled()) {
			try {
				// A format string that does not match its arguments throws IllegalFormatException,
				// which is printed, and the message is dropped.
				String message = String.format(format, args);
				int line = getCallerLine();
				String logInfo = formatLogLine(source, getCallerFile(), line, message);

				if (sink != null) {
					sink.verbose(getLogTag(), logInfo);
				} else {
					Log.v(getLogTag(), logInfo);
				}
			} catch (IllegalFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * V/
	 */
	public static void verbose(Object source, String message) {
		if (isEnabled()) {
			int line = getCallerLine();
			String logInfo = formatLogLine(source, getCallerFile(), line, message);

			if (sink != null) {
				sink.verbose(getLogTag(), logInfo);
			} else {
				Log.v(getLogTag(), logInfo);
			}
		}
	}

	/**
	 * D/
	 */
	public static void debug(Object source, String format, Object... args) {
		if (isEnabled()) {
			try {
				String message = String.format(format, args);

				int line = getCallerLine();
				String logInfo = formatLogLine(source, getCallerFile(), line, message);

				if (sink != null) {
					sink.debug(getLogTag(), logInfo);
				} else {
					Log.d(getLogTag(), logInfo);
				}
			} catch (IllegalFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * D/
	 */
	public static String debug(Object source, String message) {
		// Returns the message whether or not it was logged, so a caller can log and use the value
		// in one expression.
		if (isEnabled()) {
			int line = getCallerLine();
			String logInfo = formatLogLine(source, getCallerFile(), line, message);

			if (sink != null) {
				sink.debug(getLogTag(), logInfo);
			} else {
				Log.d(getLogTag(), logInfo);
			}
		}

		return message;
	}

	/**
	 * D/
	 */
	public static void debug(Object source, Throwable cause) {
		if (isEnabled()) {
			int line = getCallerLine();

			// With a sink, only the location text reaches it and the throwable is not passed on.
			// android.util.Log instead receives the cause and prints its stack trace.
			String message = formatExceptionLog(source, getCallerMethod(), getCallerFile(), line);

			if (sink != null) {
				sink.debug(getLogTag(), message);
			} else {
				Log.d(getLogTag(), message, cause);
			}
		}
	}

	/**
	 * I/ Leave information for tracking and diagnosing
	 */
	public static void info(Object source, String format, Object... args) {
		try {
			String message = String.format(format, args);
			int line = getCallerLine();
			String logInfo = formatLogLine(source, getCallerFile(), line, message);

			if (sink != null) {
				sink.info(getLogTag(), logInfo);
			} else {
				Log.i(getLogTag(), logInfo);
			}
		} catch (IllegalFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * I/ Leave information for tracking and diagnosing, also written to the log file
	 */
	public static void info(Object source, String message) {
		int line = getCallerLine();
		String logInfo = formatLogLine(source, getCallerFile(), line, message);

		if (sink != null) {
			sink.info(getLogTag(), logInfo);
		} else {
			Log.i(getLogTag(), logInfo);
			// Only this no-sink branch writes to the file. The write is queued on writeExecutor
			// and happens later on that thread.
			writeLineToFile(logInfo);
		}
	}

	/**
	 * W/ Leave information for tracking and diagnosing, primary use warning message
	 */
	public static void warn(Object source, String format, Object... args) {
		// Catches every Exception, not just format errors, so a failing sink call is also printed
		// and swallowed.
		try {
			String message = String.format(format, args);
			int line = getCallerLine();
			String logInfo = formatLogLine(source, getCallerFile(), line, message);

			if (sink != null) {
				sink.warn(getLogTag(), logInfo);
			} else {
				Log.w(getLogTag(), logInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * W/ Leave information for tracking and diagnosing, primary use warning message
	 */
	public static void warn(Object source, String message) {
		int line = getCallerLine();
		String logInfo = formatLogLine(source, getCallerFile(), line, message);

		if (sink != null) {
			sink.warn(getLogTag(), logInfo);
		} else {
			Log.w(getLogTag(), logInfo);
		}
	}

	/**
	 * E/ Leave information for tracking and diagnosing, primary use error message
	 */
	public static void error(Object source, String format, Object... args) {
		try {
			String message = String.format(format, args);
			int line = getCallerLine();
			String logInfo = formatLogLine(source, getCallerFile(), line, message);

			if (sink != null) {
				sink.error(getLogTag(), logInfo);
			} else {
				// A trailing Throwable is still consumed by the format string and is also passed
				// to Log.e, so its stack trace is printed too, as in error(this, "load failed %s",
				// e).
				if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
					Throwable e = (Throwable) args[args.length - 1];
					Log.e(getLogTag(), logInfo, e);
				} else {
					Log.e(getLogTag(), logInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * E/ Leave information for tracking and diagnosing, primary use error message
	 */
	public static void error(Object source, String message) {
		int line = getCallerLine();
		String logInfo = formatLogLine(source, getCallerFile(), line, message);

		if (sink != null) {
			sink.error(getLogTag(), logInfo);
		} else {
			Log.e(getLogTag(), logInfo);
		}
	}

	/**
	 * E/ Leave information for tracking and diagnosing, primary use error message
	 */
	public static void error(Object source, Throwable cause) {
		int line = getCallerLine();

		String message = formatExceptionLog(source,  getCallerMethod(), getCallerFile(), line);

		if (sink != null) {
			// The sink receives the stack trace as text, appended after a newline.
			sink.error(getLogTag(), message + "\n" + stackTraceToString(cause));
		} else {
			Log.e(getLogTag(), message, cause);
		}
	}

	/**
	 * String sources are used as given; any other source contributes its class's simple name, so
	 * source must be non-null.
	 */
	private static String getSourceName(Object source) {
		if (source instanceof String) {
			return (String) source;
		} else {
			return source.getClass().getSimpleName();
		}
	}

	private static final String getLogTag() {
		return "YYSDK";
	}

	/**
	 * Package-private; LogWriteTask reads it as the target file name.
	 */
	static String logFileName = "yysdk.txt";

	public static String getFeedbackLogName() {
		return "FeedBackLogString";
	}

	private static long softLimitBytes = 1024 * 128; // 128K
	private static long hardLimitBytes = 1024 * 256; // 256K
	/**
	 * Has one worker thread, so queued file writes run one at a time in submission order.
	 */
	private static ExecutorService writeExecutor = Executors.newSingleThreadExecutor();

	private static void writeLineToFile(String string) {
		enqueueWrite(string);
	}

	private static void enqueueWrite(String s) {
		writeExecutor.execute(new LogWriteTask(s));
	}

	/**
	 * Joins the message, a newline and the full stack trace into one string, so the file receives
	 * them as a single queued write.
	 */
	private static void writeExceptionToFile(String message, Throwable cause) {
		StringWriter letter = new StringWriter();
		letter.write(message);
		letter.write("\n");
		cause.printStackTrace(new PrintWriter(letter));

		enqueueWrite(letter.toString());
	}

	private static String formatExceptionLog(Object source, String method, String file, int line) {
		StringBuilder sb = new StringBuilder();

		if (source instanceof String) {
			sb.append((String) source);
		} else {
			sb.append(source.getClass().getSimpleName());
		}

		sb.append(" Exception occurs at ").append("(P:").append(android.os.Process.myPid()).append(")").append("(T:")
				.append(Thread.currentThread().getId()).append(") at ").append(method).append(" (").append(file)
				.append(":" + line).append(")");

		return sb.toString();
	}

	private static String formatLogLine(Object source, String file, int line, String message) {
		return message + "(P:" + android.os.Process.myPid() + ")" + "(T:" + Thread.currentThread().getId() + ")" + "(C:"
				+ getSourceName(source) + ")" + "at (" + file + ":" + line + ")";
	}

	/**
	 * Index 4 counts past the frames of the stack-trace call, this helper and the public level
	 * method to reach the caller. When a level method is reached through another wrapper, as
	 * logLine does, the wrapper's frame is reported instead.
	 */
	private static int getCallerLine() {
		return Thread.currentThread().getStackTrace()[4].getLineNumber();
	}

	private static String getCallerFile() {
		return Thread.currentThread().getStackTrace()[4].getFileName();
	}

	private static String getCallerMethod() {
		return Thread.currentThread().getStackTrace()[4].getMethodName();
	}

	/**
	 * D/TAG stack dump from current execution position
	 */
	public static void dumpCurrentStack() {
		dumpStackFor(getLogTag(), getDefaultTag(), false, false);
	}

	/**
	 * D/filterKey stack dump of the lines containing the default tag
	 */
	public static void dumpStack(String filterKey) {
		dumpStackFor(filterKey, getDefaultTag(), false, false);
	}

	/**
	 * D/captionTAG stack dump which the line containing filterWildcard
	 */
	public static void dumpStack(String captionTAG, String filterWildcard) {
		dumpStackFor(captionTAG, filterWildcard, false, false);
	}

	/**
	 * Dump current stack with proper filters
	 * 
	 * @param captionTag
	 *            , tag the dump is logged under
	 * @param filterWildcard
	 *            , only lines containing it are logged
	 * @param captionTagIsForAdb
	 *            , log every line, ignoring the filter.
	 * @param filterWildcardIsForAdb
	 *            , use info other than debug to report the dump.
	 */
	public static void dumpStackFor(String captionTag, String filterWildcard, boolean captionTagIsForAdb,
			boolean filterWildcardIsForAdb) {
		StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
		dumpFilteredStack(stacks, captionTag, filterWildcard, captionTagIsForAdb, filterWildcardIsForAdb);
	}

	/**
	 * Held in an AtomicReference, so a tag set on one thread is seen by dump calls on others. It
	 * serves as the frame filter, not as the Android log tag.
	 */
	private static AtomicReference<String> defaultTag = new AtomicReference<String>("com.duowan.mobile");

	public static void setDefaultTag(String tag) {
		defaultTag.set(tag);
	}

	public static String getDefaultTag() {
		return defaultTag.get();
	}

	/**
	 * The given string becomes the caption and the default tag becomes the filter, so only frames
	 * containing the default tag are logged, under that caption.
	 */
	public static void dumpStackElements(StackTraceElement[] stacks, String filterWildcard) {
		dumpFilteredStack(stacks, filterWildcard, getDefaultTag(), false, false);
	}

	public static void dumpFilteredStack(StackTraceElement[] stacks, String captionTag, String filterWildcard,
			boolean captionTagIsForAdb, boolean filterWildcardIsForAdb) {
		logLine(captionTag, "------------------------------------", filterWildcardIsForAdb);

		for (StackTraceElement stackTraceElement : stacks) {
			String ele = stackTraceElement.toString();
			// && binds tighter than ||. Every frame is logged when captionTagIsForAdb is set;
			// otherwise only frames containing a non-empty filter are. With the flag clear, a null
			// or empty filter logs just the two separator lines.
			if (captionTagIsForAdb
					|| !StringUtils.isNullOrEmpty(filterWildcard) && ele.indexOf(filterWildcard) != -1) {
				logLine(captionTag, ele, filterWildcardIsForAdb);
			}
		}

		logLine(captionTag, "------------------------------------", filterWildcardIsForAdb);
	}

	/**
	 * The caption is passed as the source, so it appears in the (C:...) part while the Android tag
	 * stays "YYSDK". The info route with no sink also writes each line to the log file.
	 */
	private static void logLine(String captionTag, String lineToLog, boolean forAdb) {
		if (forAdb) {
			info(captionTag, lineToLog);
		} else {
			debug(captionTag, lineToLog);
		}
	}

	/**
	 * Utilities for transform stack to string
	 */
	public static String stackTraceToString(Throwable throwable) {
		StringWriter result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		throwable.printStackTrace(printWriter);
		return result.toString();
	}

	/**
	 * Lists every frame one per line, including the stack-trace call and this method at the top.
	 */
	public static String currentStackToString() {
		StringWriter result = new StringWriter();

		PrintWriter printWriter = new PrintWriter(result);

		StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
		for (StackTraceElement stackTraceElement : stacks) {
			printWriter.println(stackTraceElement.toString());
		}

		return result.toString();
	}
}
