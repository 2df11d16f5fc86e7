package app.core;

/**
 * Types shared by the JSON requests sent through JsonRequest.
 */
public class Request {

    /**
     * Gets the parsed reply, or an error text, on the main thread.
     */
    public interface Listener<T> {
        void onSuccess(T response);

        void onError(String error);
    }
}
