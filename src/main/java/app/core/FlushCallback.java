/*
 * Defines a callback with one method, execute, that takes no arguments and returns nothing.
 */
package app.core;

public interface FlushCallback {
    void execute();
}
