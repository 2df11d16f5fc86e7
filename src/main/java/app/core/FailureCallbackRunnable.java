/*
 * Wraps a callback and an exception so a Handler can run onError on its own thread.
 */
package app.core;

final class FailureCallbackRunnable implements Runnable {
    final HttpCallback callback;
    final Exception exception;

    FailureCallbackRunnable(HttpCallback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        callback.onError(exception);
    }
}
