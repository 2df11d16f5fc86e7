/*
 * Carries a callback and the response text so a Handler can run onSuccess on its own thread.
 */
package app.core;

final class SuccessCallbackRunnable implements Runnable {
    final HttpCallback callback;
    final String response;

    SuccessCallbackRunnable(HttpCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.onSuccess(response);
    }
}
