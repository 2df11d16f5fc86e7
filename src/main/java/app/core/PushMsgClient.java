/*
 * Drives the push protocol over WupClient. Once connected it sends Conn, then keeps every sent
 * request in a pending list until a packet with the same request id arrives, its timeout fires or
 * the connection errors. Timeouts run on a handler keyed by the request itself and end in the
 * request's callback, and a RetryResponseHandler callback resends the request. Incoming PushMsg
 * packets are acknowledged with PushAck and broadcast once the ack is written, skipping packets
 * PushMaskUtil already recorded. The pending list is guarded by this object's lock, and heartbeat,
 * reconnect and re-init run on KiwiPushTimerManager timers.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.duowan.biz.pushmsg.socket.HandlerThreadPool;
import com.duowan.biz.pushmsg.wup.KiwiPushTimerManager;
import com.duowan.biz.pushmsg.wup.KiwiWupMessage;
import com.duowan.push.PushMsg;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个网络连接建立，只需要发送一个{@link  KiwiWupMessage#Conn}请求，即表示可以收发消息了
 */
public class PushMsgClient extends WupClient {
    private HandlerThreadPool.PoolHandler handler;
    private List<RequestEntity> pendingRequests;
    /**
     * Last issued request id; nextRequestId handles the wrap and the reset.
     */
    private int requestIdCounter;

    public PushMsgClient(Context context) {
        super(context);
        handler = HandlerThreadPool.CURRENT.newHandler();
        pendingRequests = new ArrayList<RequestEntity>();
        requestIdCounter = 0;
    }

    /**
     * Drops a pending LogOut whose packet equals a fresh one and cancels its timeout, so it can no
     * longer fail and be resent after this login.
     */
    public void login() {
        findRequestByPacket(KiwiWupMessage.LogOut.buildMessage());
        sendPacket(KiwiWupMessage.LogIn.buildMessage(), true);
    }

    public void logout() {
        findRequestByPacket(KiwiWupMessage.LogIn.buildMessage());
        sendPacket(KiwiWupMessage.LogOut.buildMessage(), true);
    }

    public void setMask() {
        sendPacket(KiwiWupMessage.SetMask.buildMessage(), false);
    }

    /**
     * Pending login and logout entries are dropped before Conn, so their timeouts cannot fire and
     * resend them. ReceiveResponseHandler checks the Conn reply and resends on a non-zero code.
     */
    public void sendConnectRequest() {
        findRequestByPacket(KiwiWupMessage.LogIn.buildMessage());
        findRequestByPacket(KiwiWupMessage.LogOut.buildMessage());
        sendPacket(KiwiWupMessage.Conn.buildMessage(), new ReceiveResponseHandler(this), true);
    }

    @Override
    public void sendEntity(RequestEntity entity) {
        // Registering first gives the packet its request id before it is written, and makes sure
        // the entry exists when the reply or the RetryCallback arrives.
        putRequest(entity);
        super.sendEntity(entity);
    }

    @Override
    public void onConnected() {
        super.onConnected();

        // A connection succeeded, so the pending re-init timer is cancelled.
        KiwiPushTimerManager.INIT.cancel(context);
        sendConnectRequest();
    }

    @Override
    public void onError(Exception e) {
        Logger4.error(TAG3, "Error occurred, stack:");
        Logger4.exception(TAG3, e);

        if (e instanceof KickedException) {
            // 被踢下线：重新初始化，停止重连与心跳，丢弃所有待响应请求
            KiwiPushTimerManager.INIT.send(context);
            KiwiPushTimerManager.RECONNECT.cancel(context);
            KiwiPushTimerManager.HEARTBEAT.cancel(context);
            drainRequests();
        } else {
            // For requests built by sendPacket each callback is a RetryResponseHandler, so this
            // error resends the request while it has retries left. The list is a copy, so those
            // resends can register again without touching the list being iterated.
            List<RequestEntity> entities = drainRequests();
            for(RequestEntity entity : entities) {
                entity.callback.onError(e);
            }
        }
    }

    @Override
    public void onData(WupPacket packet) {
        if (packet != null) {
            String func = packet.getFuncName();
            Logger4.info(TAG3, "[onReceive] packet = " + packet + ", funcName = " + func  + ", requestId = "+ packet.getRequestId());

            // Server pushes are recognised by function name alone; every other packet is treated
            // as the reply to a pending request.
            if(PushMsg.class.getSimpleName().equals( func)) {
                handlePushMsg(packet);
            } else {
                dispatchResponse(packet);
            }
        }
    }

    @Override
    protected void sendHeartbeat() {
        // Sent without a timeout, so its pending entry is cleared as soon as the packet is
        // written.
        sendPacket(KiwiWupMessage.Heart.buildMessage(), false);
    }

    @Override
    protected void stopHeartbeat() {
        Logger4.info(TAG3, "Heartbeating stopped");
        KiwiPushTimerManager.HEARTBEAT.cancel(context);
    }

    @Override
    protected void startHeartbeat() {
        KiwiPushTimerManager.HEARTBEAT.setDuration(getTimeout()).send(context);
    }

    @Override
    protected void scheduleReconnect() {
        Logger4.info(TAG3, "postReConnect...");
        KiwiPushTimerManager.RECONNECT.setDuration(getPort()).send(context);
    }

    @Override
    protected void cancelReconnect() {
        KiwiPushTimerManager.RECONNECT.cancel(context);
    }

    private void dispatchResponse(WupPacket packet) {
        if (packet != null) {
            // findRequest also removes the entry and its timeout, so a second reply with the same
            // id is ignored.
            RequestEntity entity = findRequest(packet.getRequestId());
            if (entity != null) {
                entity.callback.onResponse(packet);
            }
        }
    }

    private void handlePushMsg(WupPacket packet) {
        Logger4.info(TAG3, "[onReceiveServerMsg] receive Server msg");
        // The push payload is stored under the "request" key.
        PushMsg pushMessage = packet.get("request", new PushMsg());
        if (pushMessage == null) {
            Logger4.error(TAG3, "[onReceiveServerMsg] msg is null!");
        } else {
            // The message is published only from PushMsgResponseHandler.onResponse, which runs
            // after the ack has been written.
            handleServerMsg(pushMessage.getPacket(), new PushMsgResponseHandler(this, pushMessage));
        }
    }

    private void handleServerMsg(String msg, RetryResponseHandler retryHandler) {
        Logger4.info(TAG3, "onReceiveServerMsg, packetString = " + msg);
        // Acks go out without a timeout. RetryCallback feeds the written ack back through onData,
        // which calls retryHandler's onResponse.
        sendPacket(KiwiWupMessage.PushAck.buildMessage(msg), retryHandler, false);
    }

    void publishMessage(PushMsg msg) {
        Logger4.info(TAG3, "[publishMessage], msg = " + msg + ", packet = " + msg.getPacket());
        // Messages are deduplicated by their packet string, which is recorded only after the
        // broadcast has been sent.
        if (PushMaskUtil.hasPushMsgId(msg.getPacket())) {
            Logger4.warn(TAG3, "[publishMessage], packet:" + msg.getPacket() + " has been published before, ignored!");
        } else {
            Intent intent = new Intent(PUSH_ACTION);
            intent.putExtra("data", msg);
            context.sendBroadcast(intent);

            PushMaskUtil.recordPushMsgId(msg.getPacket());
        }
    }

    private void addTimeoutWatcher(RequestEntity requestEntity) {
        if (requestEntity.hasTimeout()) {
            Logger4.info(TAG3, "[addTimeOutWatcher] for request id :" + requestEntity.packet.getRequestId());
            // The entity is the token, so removeTimeoutWatcher cancels only this request's task.
            // The deadline uses uptime, so time spent in deep sleep does not count toward the
            // timeout (20000 ms by default).
            handler.postAtTime(new TimeoutTask(requestEntity), requestEntity, SystemClock.uptimeMillis() + requestEntity.timeout);
        }
    }

    private void removeTimeoutWatcher(RequestEntity requestEntity) {
        if (requestEntity.hasTimeout()) {
            Logger4.info(TAG3, "[removeTimeOutWatcher] for request id :" + requestEntity.packet.getRequestId()
                    + ", funcName:" + requestEntity.packet.getFuncName());
            handler.removeCallbacksAndMessages(requestEntity);
        }
    }

    private synchronized RequestEntity findRequest(int requestId) {
        RequestEntity entity = null;
        // The entry is removed inside the loop and the loop breaks at once, because iterating the
        // ArrayList further after a removal would throw ConcurrentModificationException.
        for(RequestEntity t : pendingRequests) {
            if (t.packet.getRequestId() == requestId) {
                entity = t;
                removeRequest(t);
                break;
            }
        }
        return entity;
    }

    /**
     * Matches by packet equality rather than by id, so a request can be replaced or cancelled by
     * another request of the same kind.
     */
    private synchronized RequestEntity findRequestByPacket(WupPacket packet) {
        RequestEntity entity = null;
        for (RequestEntity t : pendingRequests) {
            if (t.packet.equals(packet)) {
                entity = t;
                removeRequest(t);
                break;
            }
        }
        return entity;
    }

    /**
     * Returns whether the entry was still pending.
     */
    private synchronized boolean removeRequest(RequestEntity entity) {
        removeTimeoutWatcher(entity);
        return pendingRequests.remove(entity);
    }

    private synchronized List<RequestEntity> drainRequests() {
        // Timeout tasks are cancelled for every drained entry, so none of them can fire later.
        List<RequestEntity> downgrades = new ArrayList<RequestEntity>(pendingRequests);
        pendingRequests.clear();

        for (RequestEntity entity : downgrades) {
            removeTimeoutWatcher(entity);
        }

        return downgrades;
    }

    private synchronized void putRequest(RequestEntity entity) {
        // An equal packet that is already pending is dropped without notifying its callback, so
        // only the newest copy is waited on.
        RequestEntity exist = findRequestByPacket(entity.packet);
        if (exist != null) {
            Logger4.info(TAG3,  "[put] entity[funcName:" + entity.packet.getFuncName() + "] already exist, remove first");
        }

        addTimeoutWatcher(entity);
        // Id 0 marks an unassigned packet. A resent entity keeps the id it got first, so a late
        // reply to an earlier send still matches.
        if (entity.packet.getRequestId() == 0){
            entity.packet.setRequestId(nextRequestId());
        }
        pendingRequests.add(entity);
    }

    /**
     * Called under putRequest's lock. Ids restart at 1 once no request is pending and more than
     * 1000 have been issued: a counter of 1500 with an empty list gives 1. At Integer.MAX_VALUE
     * the counter jumps to MIN_VALUE, so the next id is MIN_VALUE + 1.
     */
    private int nextRequestId() {
        int next;

        if (requestIdCounter >= Integer.MAX_VALUE) {
            requestIdCounter = Integer.MIN_VALUE;
        }

        if (pendingRequests.size() == 0 && requestIdCounter > 1000) {
            requestIdCounter = 0;
        }
        next = ++requestIdCounter;

        return next;
    }

    class TimeoutTask implements Runnable {
        private RequestEntity request;

        public TimeoutTask(RequestEntity entity) {
            request = entity;
        }

        @Override
        public void run() {
            // If a reply or another removal took the entry first, this finds nothing and no error
            // is reported.
            boolean exist = PushMsgClient.this.removeRequest(request);
            Logger4.info(TAG3, "[TimeOutRunnable] execute for request id :" + request.packet.getRequestId()
                    + ", exist = " + exist);
            if (exist) {
                // A RetryResponseHandler callback resends the request when it gets this timeout.
                request.callback.onError(new SocketTimeoutException("Timeout when waiting response for packet:"
                        + request.packet.getFuncName() + "[requestId:" + request.packet.getRequestId() +"] after " + request.timeout + "ms"));
            }
        }
    }
}
