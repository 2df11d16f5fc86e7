package app.core;

import java.util.List;
import java.util.Map;

/**
 * Response callback that hands over the body as a string: onSuccessWithStatus for a 200 reply,
 * onFailure(Throwable, String) for anything else. Failures are ignored unless overridden.
 */
public abstract class StringResponseHandler implements HttpClient2.HttpResponseCallback {

    public abstract void onSuccessWithStatus(String content);

    public void onFailure(Throwable error, String content) {
    }

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] body) {
        onSuccessWithStatus(body == null ? null : new String(body));
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] body, Throwable error) {
        if (error == null) {
            error = new java.io.IOException("HTTP status " + statusCode);
        }
        onFailure(error, body == null ? null : new String(body));
    }
}
