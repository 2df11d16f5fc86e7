/*
 * Turns connection events posted as Messages into calls on a PacketCodec, so they reach its
 * listener on the handler this callback was attached to rather than on the socket threads.
 */
package app.core;

import android.os.Message;

import com.duowan.biz.pushmsg.socket.HandlerThreadPool;

class MessageHandlerCallback implements HandlerThreadPool.Callback {
    final PacketCodec socketClient;

    MessageHandlerCallback(PacketCodec socketClient) {
        this.socketClient = socketClient;
    }

    @Override
    public void handleMessage(Message msg) {
        // The codes match PacketCodec's MSG_ constants (1000 to 1004). Failure codes carry the
        // Exception in obj and the data code carries the decoded packet; unknown codes are
        // dropped.
        switch (msg.what) {
            case 1000: // connected
                socketClient.onConnected();
                break;
            case 1001: // disconnected
                socketClient.onDisconnected();
                break;
            case 1002: // connect failed
                socketClient.onConnectFailed((Exception)msg.obj);
                break;
            case 1003: // error
                socketClient.onError((Exception) msg.obj);
                break;
            case 1004: // data
                socketClient.onData(msg.obj);
                break;
            default:
                break;
        }
    }
}
