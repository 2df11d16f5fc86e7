/*
 * Adds request handling on top of PushServiceClient for WupPacket traffic. Each request built here
 * is wrapped with a RetryResponseHandler that resends the same entity up to three times on error.
 * Requests without a timeout are answered locally as soon as they are written. Subclasses hook
 * sendEntity to track pending requests.
 */
package app.core;

import android.content.Context;

import com.duowan.ark.app.BaseApp;

public abstract class WupClient extends PushServiceClient<WupPacket> {
    public static final String TAG3 = "KiwiPush_" + WupClient.class.getSimpleName();
    public static final String DATA_KEY = "data";
    /**
     * The app identity suffix gives each app's push broadcasts their own action.
     */
    public static final String PUSH_ACTION = "com.duowan.biz.pushmsg.msgreceived_" + AppIdentityUtil.getIdentity(BaseApp.gContext);

    public WupClient(Context mContext) {
        super(mContext);
    }

    public void sendEntity(RequestEntity entity) {
        // Timed requests wait for the server's reply. Untimed ones get a RetryCallback, which
        // treats the finished write itself as the response.
        if (entity.hasTimeout()) {
            send(entity.packet);
        } else {
            send(entity.packet, new RetryCallback(this, entity));
        }
    }

    @Override
    protected PacketCodec<WupPacket> createSocketClient() {
        return new PushPacketCodec();
    }

    public void sendRequest(String servantName, JceStruct jceData, boolean hasTimeout) {
        sendRequest(servantName, jceData, null, hasTimeout);
    }

    public void sendRequest(String servantName, JceStruct jceData, RetryResponseHandler callback, boolean hasTimeout) {
        // The function name is the payload's simple class name.
        WupPacket req = WupRequestFactory.createRequest(servantName, jceData.getClass().getSimpleName(), jceData);
        sendPacket(req, callback, hasTimeout);
    }

    public void sendPacket(WupPacket packet, boolean hasTimeout) {
        sendPacket(packet, null, hasTimeout);
    }


    public void sendPacket(WupPacket packet, RetryResponseHandler handler, boolean hasTimeout) {
        RetryRequest request = new RetryRequest(packet, handler, hasTimeout);
        request.send();
    }

    class RetryRequest {
        private RequestEntity entity;

        public RetryRequest(WupPacket packet, RetryResponseHandler handler, boolean hasTimeout) {
            // A missing handler is replaced by a plain one, so errors still trigger resends.
            if (handler == null) {
                handler = new RetryResponseHandler();
            }
            handler.setOwner(this);
            this.entity = new RequestEntity(packet, handler, hasTimeout);
        }

        public void send() {
            Logger4.info(TAG3, "[execute]WupMsgRetry send message, entity = " + getFuncName());
            // Resends reuse this same entity, and with it the same packet and request id.
            WupClient.this.sendEntity(entity);
        }

        private String getFuncName() {
            return entity.packet.getFuncName();
        }
    }

    public class RetryResponseHandler extends ResponseCallback {
        private int retryCount = 3;
        private RetryRequest owner;

        protected void setOwner(RetryRequest owner) {
            this.owner = owner;
        }

        @Override
        public void onResponse(WupPacket packet) {
            Logger4.info(TAG3, "WupMsgRetry onResponse, entity = " + owner.getFuncName());
        }

        @Override
        public void onError(Exception e) {
            if (e != null) {
                Logger4.error(TAG3, "WupMsgRetry onError, retry = " + retryCount + ", entity = " + owner.getFuncName());
                Logger4.exception(TAG3, e);
            }

            // Post-decrement from 3 allows three resends: 3, 2 and 1 pass, and 0 stops.
            if (retryCount-- > 0) {
                owner.send();
            }
        }
    }

    class RetryCallback implements PacketCodec.WriteCallback {
        final RequestEntity entity;
        final WupClient owner;

        RetryCallback(WupClient owner, RequestEntity entity) {
            this.owner = owner;
            this.entity = entity;
        }

        @Override
        public void onWritten() {
            // 不等待回包的请求，写出后即把自身当作响应回调
            owner.onData(entity.packet);
        }
    }
}
