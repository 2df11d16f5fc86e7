/*
 * Runnable that delivers a finished file request's result to a FileResponseHandler, passing the
 * status code, headers and the handler's own file.
 */
package app.core;

import java.util.Map;

class ResultNotifier implements Runnable {
    final HttpClient2.FileResponseHandler listener;
    final Throwable error;
    final int code;
    final Map headers;

    ResultNotifier(HttpClient2.FileResponseHandler handler, Throwable e, int i, Map map) {
        listener = handler;
        error = e;
        code = i;
        headers = map;
    }

    @Override
    public void run() {
        // A null error selects onFileSuccess; any error selects onFileFailure with that error.
        if (error == null) {
            listener.onFileSuccess(code, headers, ((HttpClient2.FileResponseHandler) listener).file);
        } else {
            listener.onFileFailure(code, headers, error, ((HttpClient2.FileResponseHandler) listener).file);
        }
    }
}
