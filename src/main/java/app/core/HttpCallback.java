/*
 * Result callback: onSuccess gets the response text, onError the exception.
 */
package app.core;

public interface HttpCallback
{

    public void onSuccess(String content);

    public void onError(Exception e);
}
