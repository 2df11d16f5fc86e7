/*
 * Response callback that forwards the success body, or an empty string on failure, to the owner's
 * onResult and then clears owner.task.
 */
package app.core;

import java.util.List;
import java.util.Map;

class ResponseHandlerCopy implements HttpClient2.HttpResponseCallback {

    final HttpDataRequest owner;
    final HttpClient2.HttpRequest params;

    ResponseHandlerCopy(HttpDataRequest owner, HttpClient2.HttpRequest params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
        // The bytes are decoded with the platform default charset, and a null body becomes an
        // empty string.
        owner.onResult(true, params, responseBody != null ? new String(responseBody) : "");
        // Cleared after onResult, so a non-forced load made during onResult is ignored.
        owner.task = null;
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Throwable throwable) {
        owner.onResult(false, params, "");
        owner.task = null;
    }

}
