package app.core;

/**
 * Sends the collected user actions.
 */
public interface ActionReporter {

    void report(boolean force);

    boolean isReporting();

    long lastReportTime();
}
