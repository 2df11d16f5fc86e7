/*
 * Callback tied to one HttpDataRequest and the parameters that request was sent with. Each outcome
 * calls onResult once and then clears the owner's task.
 */
package app.core;

import java.util.List;
import java.util.Map;

/**
 * Delivers GET and POST results to the owner's onResult.
 */
class ResponseHandler implements HttpClient2.HttpResponseCallback {

    final HttpDataRequest owner;
    final HttpClient2.HttpRequest params;

    ResponseHandler(HttpDataRequest owner, HttpClient2.HttpRequest params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
        // The bytes are decoded with the platform default charset, and a null body becomes an
        // empty string.
        owner.onResult(true, params, responseBody != null ? new String(responseBody) : "");
        // task is cleared only after onResult returns, so a load called from inside onResult sees
        // the old task and is skipped unless it is forced.
        owner.task = null;
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Throwable throwable) {
        // Failures always pass an empty body; the status code and the throwable are not passed on.
        owner.onResult(false, params, "");
        owner.task = null;
    }
}
