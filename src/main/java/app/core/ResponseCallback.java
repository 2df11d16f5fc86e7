/*
 * Receives a request's reply; errors are ignored unless a subclass overrides onError.
 */
package app.core;

public abstract class ResponseCallback {
    public abstract void onResponse(WupPacket r);
    public void onError(Exception e) {
        //do nothing
    }
}
