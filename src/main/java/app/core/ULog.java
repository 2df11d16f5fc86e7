package app.core;

import android.util.Log;

import com.yy.yyappupdate.log.ULogImpl;

/**
 * Static front of the update SDK's log (ULogImpl).
 */
public class ULog {

    public static void init(String logPath, LogDelegate delegate, TaskExecutor executor) {
        ULogImpl.INSTANCE.init(logPath, delegate, executor);
    }

    public static void info(String msg, Object... args) {
        ULogImpl.INSTANCE.println(Log.INFO, msg, args);
    }

    public static void warn(String msg, Object... args) {
        ULogImpl.INSTANCE.println(Log.WARN, msg, args);
    }

    public static void flush() {
        ULogImpl.INSTANCE.flush();
    }

    public static void release() {
        ULogImpl.INSTANCE.release();
    }
}
