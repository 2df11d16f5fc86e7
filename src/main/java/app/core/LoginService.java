/*
 * Contract for the login service: request submission and listener registration from EventSource,
 * plus server time sync, token access and password hashing.
 */
package app.core;

public interface LoginService extends EventSource {

    @Override
    int submit(ProtoRequest request);

    void syncServerTime(int serverTime);

    @Override
    public void addListener(EventListener l);

    @Override
    public void removeListener(EventListener l);

    byte[] getToken();

    byte[] sha1Hex(String passwd);

}
