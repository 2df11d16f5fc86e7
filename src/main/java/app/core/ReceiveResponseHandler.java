/*
 * Handles the Conn reply: a non-zero "code" in it becomes an error, which makes
 * RetryResponseHandler resend Conn while retries remain.
 */
package app.core;

class ReceiveResponseHandler extends WupClient.RetryResponseHandler {
    final PushMsgClient owner2;

    ReceiveResponseHandler(PushMsgClient owner) {
        owner.super();
        owner2 = owner;
    }

    @Override
    public void onResponse(WupPacket packet) {
        super.onResponse(packet);
        int code = packet.get("code");
        if (code != 0) {
            onError(new Exception("Server response code is :" + code + ", msg = " + packet.get("msg")));
        }
    }
}
