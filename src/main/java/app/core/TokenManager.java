/*
 * Singleton that sends the device id and token as a login or logout command through the
 * LoginService, but only once both an intent and a token exist. requestLogin and requestLogout
 * record the intent and setToken supplies the token, so whichever arrives second triggers
 * sendToken. The LoginResponseHandler registered in init also resends on a successful login
 * response. init must run before sends take effect, since sendToken does nothing without a
 * service.
 */
package app.core;

import android.util.Log;

public class TokenManager {

    private static TokenManager instance;

    private LoginService listener;

    boolean loginRequested = false;

    private boolean logoutRequested = false;

    byte[] token;

    private byte[] deviceId;

    public static TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    private TokenManager() {

    }

    public void setDeviceId(byte[] id) {
        deviceId = id;
    }

    public void init(LoginService service, EventDispatcher dispatcher) {
        this.listener = service;
        dispatcher.register(new LoginResponseHandler(this));
    }

    public void setToken(byte[] t) {
        this.token = t;
        // A null token sends nothing, and the stored intent waits for a later non-null token.
        if (token != null) {
            if (loginRequested)
                sendToken(true);
            else if (logoutRequested)
                sendToken(false);
        }
    }

    public void requestLogin() {
        logoutRequested = false;
        loginRequested = true;
        if (token != null) {
            sendToken(true);
        }
    }

    public void requestLogout() {
        loginRequested = false;
        logoutRequested = true;
        if (token != null) {
            sendToken(false);
        }
    }

    void sendToken(boolean cmd) {
        if (listener != null) {
            Messages2.TwoBufferFlagPacket r = new Messages2.TwoBufferFlagPacket();
            r.bufferA = deviceId;
            r.bufferB = token;
            // Flag 0 means login and 1 means logout.
            if (cmd)
                r.flagA = 0;
            else
                r.flagA = 1;

            listener.submit(r);
            Log.i(getClass().getName(), "token sent. deviceid = " + new String(deviceId)
                    + ", cmd = " + r.flagA);
        }
    }
}
