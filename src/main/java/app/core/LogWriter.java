package app.core;

/**
 * Writes log lines somewhere.
 */
public interface LogWriter {

    void write(int priority, String line);

    boolean isEnabled();
}
