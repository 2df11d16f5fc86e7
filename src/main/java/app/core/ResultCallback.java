package app.core;

/**
 * Receives the outcome of an AsyncHttpTask on the main thread.
 */
public interface ResultCallback
{
    void onSuccess(Object o);

    /**
     * AsyncHttpTask passes the string "exception" or "Cancel" here.
     */
    void onFailure(Object o);
}
