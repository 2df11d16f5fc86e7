package app.core;

/**
 * A clock handed to the statistics SDK.
 */
public interface TimeSource {
    long currentTime();
}
