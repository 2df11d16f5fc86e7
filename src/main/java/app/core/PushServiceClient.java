/*
 * Connection listener base that owns a PacketCodec and turns its events into heartbeat and
 * reconnect actions. connect starts the codec and requests a connect. A disconnect stops the
 * heartbeat and reconnects at once, and a failed connect schedules a delayed retry through the
 * subclass. The connected flag stops reconnect from requesting a second connect while the link is
 * up.
 */
package app.core;

import android.content.Context;

import java.net.InetSocketAddress;

public abstract class PushServiceClient<T> implements PacketCodec.ConnectionListener<T> {
    private static final String TAG = "KiwiPush_" + PushServiceClient.class.getSimpleName();
    protected Context context;

    private boolean connected;
    private int port;
    private int timeout;

    private PacketCodec socketClient;

    /**
     * The codec must get its address, which creates its handlers, before doConnect queues the
     * connect. The listener is set before that connect can report back.
     */
    public void connect(String ip, int port) {
        InetSocketAddress ad = new InetSocketAddress(ip, port);
        socketClient = createSocketClient();
        socketClient.connect(ad);
        socketClient.setListener(this);
        doConnect();
    }

    @Override
    public void onDisconnected() {
        Logger4.info(TAG, "Service onDisconnected");
        // Clearing the flag first lets the reconnect below go through.
        connected = false;
        stopHeartbeat();
        reconnect();
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getPort() {
        return timeout;
    }

    public int getTimeout() {
        return port;
    }

    public PushServiceClient(Context context){
        this.context = context;
    }

    /**
     * Nulling the codec makes later send and doConnect calls log an error instead of reaching a
     * destroyed codec.
     */
    public void destroy() {
        if (socketClient !=null) {
            socketClient.destroy();
            socketClient = null;
        } else {
            Logger4.error(TAG, "[destroy], mSokcetClient is null");
        }
    }

    public void send(T data) {
        send(data, null);
    }

    public void send(T data, PacketCodec.WriteCallback callback) {
        if (socketClient != null) {
            socketClient.send(data, callback);
        } else {
            Logger4.error(TAG, "[send], mSokcetClient is null");
        }
    }

    @Override
    public void onConnected() {
        Logger4.info(TAG, "Service onConnected");
        connected = true;
        cancelReconnect();
        startHeartbeat();
    }

    @Override
    public void onConnectFailed(Exception e) {
        Logger4.info(TAG, "Service Connect fail");
        Logger4.exception(TAG, e);
        scheduleReconnect();
    }

    public void reconnect() {
        if(!connected) {
            doConnect();
        }
    }

    protected void doConnect() {
        if (socketClient != null) {
            socketClient.requestConnect();
        } else {
            Logger4.error(TAG, "[doConnect], mSokcetClient is null");
        }
    }

    /**
     * Sends one heartbeat now, then schedules the next one through the subclass timer.
     */
    public void restartHeartbeat() {
        sendHeartbeat();
        startHeartbeat();
    }

    protected abstract PacketCodec<T> createSocketClient();

    protected abstract void sendHeartbeat();

    protected abstract void stopHeartbeat();

    protected abstract void startHeartbeat();

    protected abstract void scheduleReconnect();

    protected abstract void cancelReconnect();
}
