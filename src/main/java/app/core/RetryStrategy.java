/*
 * Decides after each failure whether a task runs again.
 */
package app.core;

public abstract class RetryStrategy {
    public abstract boolean shouldRetry(Exception e);
}
