/*
 * Registered by TokenManager.init. When a login response (event 10001) reports result 200, it
 * marks login as requested on the manager and sends the token at once if one is already set.
 */
package app.core;

class LoginResponseHandler extends EventListenerBase {

    final TokenManager owner;

    LoginResponseHandler(TokenManager manger) {
        owner = manger;
    }

    @EventListenerBase.EventHandler(eventId = 10001)
    public void onLoginResponse(PacketProtocol.LoginRequest ev) {

        if (ev != null) {
            if (ev.result == 200) {
                owner.loginRequested = true;
                if (owner.token != null) {
                    owner.sendToken(true);
                }
            }
        }

    }
}
