/*
 * Callback for the PushAck of one server push: once the ack's response arrives, it publishes the
 * pushed message through the client.
 */
package app.core;

import com.duowan.push.PushMsg;

class PushMsgResponseHandler extends WupClient.RetryResponseHandler {
    final PushMsg msg;
    final PushMsgClient owner3;

    PushMsgResponseHandler(PushMsgClient owner, PushMsg msg) {
        // owner.super() binds the inner RetryResponseHandler to that client.
        owner.super();
        owner3 = owner;
        this.msg = msg;
    }

    @Override
    public void onResponse(WupPacket packet) {
        super.onResponse(packet);
        owner3.publishMessage(msg);
    }
}
