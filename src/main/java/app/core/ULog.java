package app.core;

import android.util.Log;

import com.yy.yyappupdate.log.ULogImpl;

/**
 * Static front of the update SDK's log (ULogImpl).
 */
public class ULog {

    /**
     * delegate is a LogDelegate, a LogSink (taken as one) or null.
     */
    public static void init(String logPath, Object delegate, TaskExecutor executor) {
        LogDelegate target = null;
        if (delegate instanceof LogDelegate) {
            target = (LogDelegate) delegate;
        } else if (delegate instanceof LogSink) {
            final LogSink sink = (LogSink) delegate;
            target = new LogDelegate() {
                @Override
                public void println(int priority, String msg, Object... args) {
                    sink.log(priority, msg, args);
                }
            };
        }
        ULogImpl.INSTANCE.init(logPath, target, executor);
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
