package app.core;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught-exception handler of the SDK side (YYApp): writes the stack trace to
 * files/crash/crash_<time>.txt of the app and the log, then hands the crash to the handler that
 * was installed before, so the process still ends the usual way.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private final Thread.UncaughtExceptionHandler previous;
    private final Context context;

    public CrashHandler(Thread.UncaughtExceptionHandler previous, Context context) {
        this.previous = previous;
        this.context = context == null ? null : context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
            StringWriter trace = new StringWriter();
            ex.printStackTrace(new PrintWriter(trace));
            Logger.error(TAG, "uncaught exception in %s: %s", thread == null ? "" : thread.getName(), trace.toString());
            saveCrash(trace.toString());
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }

    private void saveCrash(String trace) {
        if (context == null) {
            return;
        }
        FileWriter writer = null;
        try {
            File dir = new File(context.getFilesDir(), "crash");
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".txt";
            writer = new FileWriter(new File(dir, name));
            writer.write(trace);
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
