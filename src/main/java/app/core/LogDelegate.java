package app.core;

/**
 * Takes over an SDK's logging: an android.util.Log priority, a format and its arguments.
 */
public interface LogDelegate {
    void println(int priority, String msg, Object... args);
}
