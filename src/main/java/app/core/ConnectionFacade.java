package app.core;

import android.content.Context;

/**
 * The app's single entry to the signalling SDK: holds one ProtoSdkManager and hands out its
 * sessions (login queue, channel, media controller, service-data handler).
 */
public class ConnectionFacade {
    private static ConnectionFacade instance;

    private ProtoSdkManager manager = new ProtoSdkManager();

    public static synchronized ConnectionFacade getInstance() {
        if (instance == null) {
            instance = new ConnectionFacade();
        }
        return instance;
    }

    /**
     * Starts the SDK with the app key pair, the app id and the data path, with no saved login.
     */
    public void connect(Context context, byte[] appKey, byte[] appSecret, int appId, byte[] dataPath) {
        manager.initFromRaw(context, appKey, appSecret, appId, dataPath, 0L, null);
    }

    public LoginService getQueue() {
        return manager.getCore();
    }

    public TransferChannel getChannel() {
        return manager.getChannel();
    }

    public MediaController getListener() {
        return manager.getHub();
    }

    public PacketHandler getHandler() {
        return manager.getSession();
    }

    public void release() {
        manager.deinit();
    }
}
