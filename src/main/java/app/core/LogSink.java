package app.core;

/**
 * Receives an SDK's log lines: an android.util.Log priority, a format and its arguments.
 */
public interface LogSink {
    void log(int level, String text, Object... args);
}
